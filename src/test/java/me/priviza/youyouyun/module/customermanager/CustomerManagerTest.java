/*
 * Covers the customer manager screen and its two tabs: regular customers, who have orders, and
 * intended customers, who have none. open() signs in, registers one findList reply holding both
 * kinds, and builds the screen in normal or picker mode. The tests check how the reply is split
 * between the tabs and the sort sent by the order-count filter. They also check opening a detail,
 * a group SMS to the current tab's selected customers, deleting after a long press even while a
 * reload runs, and handing a picked customer back.
 */
package me.priviza.youyouyun.module.customermanager;

import static me.priviza.youyouyun.module.Screens.body;
import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.customerdetail.CustomerDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CustomerManagerTest extends AppTestBase {

    private CustomerManagerActivity open(boolean selectMode) {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
        // u1 and u3 have orders, 2 and 5. u2 has sumOrder 0, so it lands in the intended list.
        replies.put("customer/findList", "{\"status\":0,\"result\":[{\"id\":\"u1\",\"name\":\"老王\",\"phone\":\"131\",\"address\":\"一路\","
                + "\"sumOrder\":2,\"level\":-1,\"buyRating\":-1},{\"id\":\"u2\",\"name\":\"小李\",\"phone\":\"132\",\"sumOrder\":0,"
                + "\"level\":0,\"buyRating\":1},{\"id\":\"u3\",\"name\":\"老张\",\"phone\":\"133\",\"sumOrder\":5,\"level\":-1,\"buyRating\":-1}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerManagerActivity.class)
                .putExtra(CustomerManagerActivity.KEY_CUSTOMER_SELECT_MODE, selectMode);
        CustomerManagerActivity act = Robolectric.buildActivity(CustomerManagerActivity.class, intent).setup().get();
        passTime();
        return act;
    }

    /**
     * Typed lookup for one of the two tab lists.
     */
    private static RecyclerView list(Activity act, int id) {
        return act.findViewById(id);
    }

    @Test
    public void regularCustomersAreListedSortedAndOpened() throws Exception {
        CustomerManagerActivity act = open(false);
        // The regular list holds u1 then u3, in reply order, and leaves out u2.
        View first = row(list(act, R.id.old_customer_rv), 0);
        assertEquals("老王", text(first, R.id.customermanager_item_name_tv));
        // Regular rows show the order count: sumOrder 2 gives 成交订单数：2.
        assertEquals("成交订单数：2", text(first, R.id.customermanager_item_other_tv));
        assertEquals("老张", text(row(list(act, R.id.old_customer_rv), 1), R.id.customermanager_item_name_tv));
        View intended = row(list(act, R.id.intention_customer_rv), 0);
        // Intended rows show the phone instead, 132 for u2.
        assertEquals("联系电话：132", text(intended, R.id.customermanager_item_other_tv));

        // Takes the two requests sent while opening, so the filter's request is the one read next.
        server.takeRequest();
        server.takeRequest();
        act.findViewById(R.id.old_customer_filter_order_count_llt).performClick();
        // The order-count filter reloads the list with sort 2.
        assertEquals(2, JSON.parseObject(body(server, "customer/findList")).getIntValue("sort"));

        // In normal mode a tap opens the detail screen with the customer id.
        row(list(act, R.id.old_customer_rv), 0).performClick();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u1", detail.getStringExtra("KEY_CUSTOMER_ID"));
    }

    @Test
    public void aGroupMessageGoesToTheSelectedCustomersOfTheTab() {
        CustomerManagerActivity act = open(false);
        // Send with nobody selected gives a toast.
        act.findViewById(R.id.customer_manager_send_tv).performClick();
        assertEquals("请选择客户", ShadowToast.getTextOfLatestToast());

        ((ViewPager) act.findViewById(R.id.customer_manager_page_vp)).setCurrentItem(1);
        act.findViewById(R.id.customer_manager_select_llt).performClick();
        act.findViewById(R.id.customer_manager_send_tv).performClick();
        // The message goes out as a SENDTO intent to the selected phone, 132.
        Intent sms = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:132", sms.getData().toString());
    }

    @Test
    public void aLongPressedCustomerIsDeletedAfterConfirming() throws Exception {
        CustomerManagerActivity act = open(false);
        replies.put("customer/delete", "{\"status\":0}");
        // Row 1 of the regular list is u3.
        row(list(act, R.id.old_customer_rv), 1).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        assertEquals("{\"id\":\"u3\"}", body(server, "customer/delete"));
        // Reads the findList request sent again after the delete.
        body(server, "customer/findList");
    }

    @Test
    public void anIntendedCustomerLongPressedWhileTheListReloadsIsTheOneDeleted() throws Exception {
        CustomerManagerActivity act = open(false);
        // The next reload answers with a single customer u4, which will take row 0 of the intended
        // list.
        replies.put("customer/findList", "{\"status\":0,\"result\":[{\"id\":\"u4\",\"name\":\"小赵\",\"sumOrder\":0}]}");
        replies.put("customer/delete", "{\"status\":0}");
        // The all filter starts that reload.
        act.findViewById(R.id.intention_customer_filter_all_tv).performClick();
        // The long press happens before passTime, while row 0 is still u2.
        row(list(act, R.id.intention_customer_rv), 0).performLongClick();
        passTime();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        // The confirmed delete targets u2, the customer that was pressed, not u4, which took row 0
        // after the reload.
        assertEquals("{\"id\":\"u2\"}", body(server, "customer/delete"));
    }

    @Test
    public void inPickerModeATappedCustomerGoesBackToTheCaller() {
        CustomerManagerActivity act = open(true);
        // Picker mode hides the send bar.
        assertEquals(View.GONE, act.findViewById(R.id.customer_manager_send_llt).getVisibility());
        row(list(act, R.id.old_customer_rv), 0).performClick();
        // The tap hands back name, phone and address of u1 with RESULT_OK and finishes the screen.
        Intent picked = shadowOf(act).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("老王", picked.getStringExtra(CustomerManagerActivity.KEY_CUSTOMER_SELECT_NAME));
        assertEquals("131", picked.getStringExtra(CustomerManagerActivity.KEY_CUSTOMER_SELECT_PHONE));
        assertEquals("一路", picked.getStringExtra(CustomerManagerActivity.KEY_CUSTOMER_SELECT_ADDRESS));
        assertTrue(act.isFinishing());
    }
}
