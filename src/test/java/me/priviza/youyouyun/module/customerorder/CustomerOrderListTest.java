/*
 * Checks the list of a customer's completed orders, opened with the phone in KEY_CUSTOMER_PHONE.
 * The request posts that phone, and each row shows order number, receiver, commission and total
 * and opens the order detail. A refused load raises an alert, and an empty phone closes the screen
 * before any request is made.
 */
package me.priviza.youyouyun.module.customerorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.orderdetail.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CustomerOrderListTest extends AppTestBase {

    /**
     * Builds the screen with the phone extra and runs passTime so the list reply is applied.
     */
    private CustomerOrderListActivity open(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerOrderListActivity.class)
                .putExtra(CustomerOrderListActivity.KEY_CUSTOMER_PHONE, phone);
        CustomerOrderListActivity act = Robolectric.buildActivity(CustomerOrderListActivity.class, intent).setup().get();
        passTime();
        return act;
    }

    @Test
    public void theCustomersOrdersAreListedAndOpenTheirDetail() throws Exception {
        // One order S9 with sumPrice 30.0, shippingFee 5.0 and sumCommission 1.5.
        replies.put("customer/salesorder/list", "{\"status\":0,\"result\":[{\"sn\":\"S9\",\"buyerName\":\"王五\",\"sumAmount\":2,"
                + "\"sumPrice\":30.0,\"shippingFee\":5.0,\"sumCommission\":1.5,\"products\":[{\"productName\":\"茶\",\"amount\":2}]}]}");
        CustomerOrderListActivity act = open("13800000000");

        assertEquals("{\"phone\":\"13800000000\"}", Screens.body(server, "customer/salesorder/list"));
        View row = Screens.row((RecyclerView) act.findViewById(R.id.customerorder_list_rv), 0);
        assertEquals("订单号：S9", Screens.text(row, R.id.item_order_manage_id_tv));
        assertEquals("收货人：王五", Screens.text(row, R.id.item_order_manage_receiver_tv));
        // Amounts are shown with a yuan sign as given. The total shown is sumPrice 30.0, not 35.0
        // with the shipping fee added.
        assertEquals("佣金：¥1.5", Screens.text(row, R.id.item_order_manage_commission_tv));
        assertEquals("合计：¥30.0", Screens.text(row, R.id.item_order_manage_sum_tv));
        row.performClick();
        // The tap opens OrderDetailActivity with the order number in KEY_ORDER_SN.
        Intent next = org.robolectric.Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(name(OrderDetailActivity.class), next.getComponent().getClassName());
        assertEquals("S9", next.getStringExtra("KEY_ORDER_SN"));
    }

    @Test
    public void aRefusalAlertsAndNoPhoneClosesAtOnce() {
        // No reply is registered, so the load is refused and an alert is shown.
        open("13800000000");
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()
                .startsWith("抱歉，成交订单列表获取失败"));

        // Counts requests first, so the check below shows the empty-phone screen sent none.
        int before = server.getRequestCount();
        assertTrue(open("").isFinishing());
        assertEquals(before, server.getRequestCount());
    }
}
