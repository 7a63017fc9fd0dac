/*
 * Tests the store counter screens, with a user stored before each test. The counter screen shows
 * its detail, products and class tabs, and refuses an overlong description. The add screen puts a
 * product on a counter and saves the full product list. The reorder screen saves the products'
 * positions. Each test queues replies, builds the activity, lets requests finish and then reads
 * the recorded request bodies and the activity's result; the add and reorder screens take favId
 * and favName extras.
 */
package me.priviza.youyouyun.module.microstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;


import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.module.microstore.microstoreadd.MicroStoreAddActivity;
import me.priviza.youyouyun.module.microstore.microstoredrag.MicroStoreDragActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MicroStoreTest extends AppTestBase {

    @Before
    public void signedIn() {
        // The user's name appears in the shopkeeper label, and its userid is sent as salesId.
        SKApplication.setUser(JSON.parseObject("{\"user\":{\"userid\":\"7\",\"companyId\":\"3\",\"name\":\"王\"}}", UserModel.class));
    }


    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void counterShowsItsDetailProductsAndLevelOneClassesWhoseTabsFilterTheProductsAndRefusesALongDescription() throws Exception {
        // One counter is returned for the salesperson, and the counter/detail reply supplies the
        // name shown.
        replies.put("counter/sales/list", "{\"status\":0,\"result\":[{\"id\":\"f1\"}]}");
        replies.put("counter/detail", "{\"status\":0,\"result\":{\"id\":\"f1\",\"name\":\"一号柜台\"}}");
        replies.put("product/class/list", "{\"status\":0,\"result\":{\"classes\":[{\"id\":\"c1\",\"name\":\"手机\",\"level\":\"1\"},"
                + "{\"id\":\"c2\",\"name\":\"配件\",\"level\":\"2\"}]}}");
        replies.put("counter/product/list", "{\"status\":0,\"result\":[{\"id\":\"p1\",\"name\":\"P1\",\"imagePaths\":[\"u\"]},{\"id\":\"p2\",\"name\":\"P2\",\"imagePaths\":[\"u\"]}]}");
        MicroStoreActivity act = Robolectric.buildActivity(MicroStoreActivity.class).setup().get();
        passTime();

        assertEquals("7", sentBody("counter/sales/list").getString("salesId"));
        assertEquals("一号柜台", text(act, R.id.name));
        assertEquals("掌柜：王", text(act, R.id.username));
        // The detail reply has no description, so a placeholder text appears instead.
        assertEquals("简介：暂未有简介", text(act, R.id.des));
        assertEquals(2, ((RecyclerView) act.findViewById(R.id.product_rv)).getAdapter().getItemCount());
        TabLayout classes = act.findViewById(R.id.category_tlt);
        assertEquals(3, classes.getTabCount()); // 全部, 最新上线 and the level-one class
        // The initial load, under the first tab, sends an empty classId.
        assertEquals("", sentBody("counter/product/list").getString("classId"));

        classes.getTabAt(1).select();
        passTime();
        // Tab 1 sends classId "0", and a class tab sends its own id. The level-two class c2 gets
        // no tab, as the count of three shows.
        assertEquals("0", sentBody("counter/product/list").getString("classId"));
        classes.getTabAt(2).select();
        passTime();
        assertEquals("c1", sentBody("counter/product/list").getString("classId"));

        act.findViewById(R.id.manager).performClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Picks the fourth item (index 3) of the manager menu as if it were tapped, which opens an
        // input dialog for the description.
        menu.onItemSelected(menu, new View(act), 3, menu.getItems().get(3), false);
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Builds 141 copies of one character: new char[141] is filled with '\0', and replace turns
        // each into that character, one more than the 140 allowed.
        input.getInputEditText().setText(new String(new char[141]).replace('\0', '简'));
        input.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("柜台简介应为1至140个字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void puttingAProductOnTheCounterSavesAllItsProducts() throws Exception {
        replies.put("counter/product/list", "{\"status\":0,\"result\":[{\"id\":\"p1\"}]}");
        replies.put("product/list", "{\"status\":0,\"result\":{\"result\":[{\"id\":\"p1\",\"name\":\"P1\",\"imagePath\":[\"u\"]},{\"id\":\"p2\",\"name\":\"P2\",\"imagePath\":[\"u\"]}]}}");
        replies.put("counter/reset", "{\"status\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroStoreAddActivity.class)
                .putExtra("favId", "f1").putExtra("favName", "一号柜台");
        MicroStoreAddActivity act = Robolectric.buildActivity(MicroStoreAddActivity.class, intent).setup().get();
        passTime();
        RecyclerView list = act.findViewById(R.id.add_rv);
        // Measuring and laying out by hand makes the RecyclerView bind its rows, so a view holder
        // for position 1 exists.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.status);
        // p2 is not on the counter yet, so its button offers to put it on.
        assertEquals("上架", second.getText().toString());

        // Tapping it adds p2. Saving from the toolbar then sends the whole set, the existing p1
        // first and then p2.
        second.performClick();
        passTime();
        act.findViewById(R.id.toolbar_menu1_tv).performClick();
        passTime();
        JSONObject sent = sentBody("counter/reset");
        assertEquals("f1", sent.getString("favId"));
        assertEquals("[\"p1\",\"p2\"]", sent.getJSONArray("productIds").toJSONString());
        // A successful save returns RESULT_OK and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
    }

    @Test
    public void savingTheOrderNumbersTheProductsFromOne() throws Exception {
        // The counter's products arrive as p2 and then p1.
        replies.put("counter/product/list", "{\"status\":0,\"result\":[{\"id\":\"p2\",\"imagePaths\":[\"u\"]},"
                + "{\"id\":\"p1\",\"imagePaths\":[\"u\"]}]}");
        replies.put("counter/sort", "{\"status\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroStoreDragActivity.class)
                .putExtra("favId", "f1").putExtra("favName", "一号柜台");
        MicroStoreDragActivity act = Robolectric.buildActivity(MicroStoreDragActivity.class, intent).setup().get();
        passTime();

        act.findViewById(R.id.toolbar_menu1_tv).performClick();
        passTime();
        JSONObject sent = sentBody("counter/sort");
        assertEquals("f1", sent.getString("favId"));
        // Orders are strings counting from 1 in list order, so p2 gets "1" and p1 gets "2".
        assertEquals("[{\"id\":\"p2\",\"order\":\"1\"},{\"id\":\"p1\",\"order\":\"2\"}]", sent.getJSONArray("sorts").toJSONString());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }
}
