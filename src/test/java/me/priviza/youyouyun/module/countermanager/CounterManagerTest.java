/*
 * Checks the counter manager screen and its product sort screen against canned replies, with the
 * user set directly on SKApplication before each test. openCounters returns the screen after
 * loading two counters; the first holds three products, one of them cross-border. The tests cover
 * one pager page per counter, with the first page's list, and the counter menu's description and
 * name dialogs with their length limits. They also cover the update and the reload after it, and
 * the sort screen sending product ids in list order before finishing with RESULT_OK.
 */
package me.priviza.youyouyun.module.countermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;


import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.module.countermanager.counterproductdrag.CounterProductDragActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class CounterManagerTest extends AppTestBase {

    /**
     * Three products of which only i2 is marked cross-border; the first counter holds all three
     * and the second holds none.
     */
    private static final String ITEMS = "[{\"itemId\":\"i1\",\"itemName\":\"手机\",\"finalPrice\":1,\"isTransboundary\":0},"
            + "{\"itemId\":\"i2\",\"itemName\":\"跨境\",\"finalPrice\":2,\"isTransboundary\":1},"
            + "{\"itemId\":\"i3\",\"itemName\":\"宽带\",\"finalPrice\":3,\"isTransboundary\":0}]";

    @Before
    public void signedIn() {
        SKApplication.setUser(JSON.parseObject("{\"user\":{\"userid\":\"7\",\"companyId\":\"3\",\"name\":\"王\"}}", UserModel.class));
    }


    private CounterManagerActivity openCounters() {
        replies.put("counter/list", "{\"status\":0,\"result\":{\"favorites\":[{\"favId\":\"f1\",\"favName\":\"一号\",\"items\":" + ITEMS
                + "},{\"favId\":\"f2\",\"favName\":\"二号\",\"items\":[]}]}}");
        CounterManagerActivity act = Robolectric.buildActivity(CounterManagerActivity.class).setup().get();
        passTime();
        return act;
    }

    @Test
    public void eachCounterGetsAPageListingItsDomesticProducts() {
        CounterManagerActivity act = openCounters();

        assertEquals(2, ((ViewPager) act.findViewById(R.id.countermanager_vp)).getAdapter().getCount());
        assertEquals("一号", ((TextView) act.findViewById(R.id.countermanager_page_name_tv)).getText().toString());
        RecyclerView list = act.findViewById(R.id.countermanager_page_list_rcv);
        assertEquals(1 + 2, list.getAdapter().getItemCount()); // header and the two products that are not cross-border
    }

    @Test
    public void renamingSendsTheNewNameOnlyWhenItsLengthFitsAndALongDescriptionIsRefused() throws Exception {
        CounterManagerActivity act = openCounters();
        act.findViewById(R.id.countermanager_page_operation_llt).performClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The menu entry is chosen by calling onItemSelected directly; index 1 opens the
        // description input and index 0 the name input.
        menu.onItemSelected(menu, new View(act), 1, menu.getItems().get(1), false);
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        // 141 copies of one character is one over the 140 limit, so the description is refused
        // with a toast.
        input.getInputEditText().setText(new String(new char[141]).replace('\0', '简'));
        input.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("柜台简介应为1至140个字符", ShadowToast.getTextOfLatestToast());

        menu.onItemSelected(menu, new View(act), 0, menu.getItems().get(0), false);
        input = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A single character is below the name minimum of 2, so a toast is shown; the same dialog
        // is then reused with three characters, which fits the 2 to 16 range.
        input.getInputEditText().setText("新");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        assertEquals("柜台名字应为2至16个字符", ShadowToast.getTextOfLatestToast());

        replies.put("counter/update", "{\"status\":0}");
        input.getInputEditText().setText("新柜台");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        JSONObject sent = sentBody("counter/update");
        // The update must name the counter shown on the first page, f1, and carry the new name.
        assertEquals("f1", sent.getString("favId"));
        assertEquals("新柜台", sent.getString("name"));
        assertTrue(sentBody("counter/list") != null); // reloaded
    }

    @Test
    public void savingTheSortSendsTheProductsInListOrderAndReturnsOk() throws Exception {
        replies.put("counter/reset", "{\"status\":0}");
        // The sort screen gets the counter id and the same product JSON directly in its intent, so
        // it needs no counter/list reply.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CounterProductDragActivity.class)
                .putExtra("favId", "f1").putExtra("json", ITEMS);
        CounterProductDragActivity drag = Robolectric.buildActivity(CounterProductDragActivity.class, intent).setup().get();

        drag.findViewById(R.id.counter_product_drag_submit_btn).performClick();
        passTime();
        JSONObject sent = sentBody("counter/reset");
        assertEquals("f1", sent.getString("favId"));
        // Submitting without any drag keeps the input order, so all three ids go out in it, the
        // cross-border i2 included.
        assertEquals("[\"i1\",\"i2\",\"i3\"]", sent.getJSONArray("productIds").toJSONString());
        assertEquals(Activity.RESULT_OK, shadowOf(drag).getResultCode());
        assertTrue(drag.isFinishing());
    }
}
