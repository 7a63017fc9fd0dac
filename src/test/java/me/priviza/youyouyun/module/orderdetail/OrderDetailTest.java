/*
 * Checks the regular and Huabei order detail screens under Robolectric, with canned server replies
 * staged per request path. Each test signs in, stages replies, builds the activity and lets queued
 * work finish with passTime. It then drives the toolbar popup menu or a button and checks three
 * things: the request bodies the server received, and the dialogs or toasts that appeared. A reply
 * has to be staged before the click that sends its request. Because dialogs stack, some checks
 * read the latest dialog and others read an earlier one.
 */
package me.priviza.youyouyun.module.orderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.paymentmethod.PaymentMethodActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailTest extends AppTestBase {

    @Before
    public void signIn() {
        // Every test runs as user id 7; the argument is a fragment of user fields written as JSON.
        Screens.signIn("\"userid\":\"7\"");
    }

    /**
     * Stages a detail reply whose order status comes from the argument, and stages empty custom
     * parameters. It then builds the screen with the given SN as the only extra. The staged reply
     * always carries sn S1, whatever sn is passed, so only the outgoing detail request reflects
     * the argument.
     */
    private OrderDetailActivity open(String sn, int status) {
        replies.put("my/order/detail", "{\"status\":0,\"result\":{\"id\":\"o1\",\"sn\":\"S1\",\"type\":0,\"status\":" + status
                + ",\"buyerName\":\"张三\",\"buyerPhone\":\"13800000000\",\"classModel\":\"normal\",\"paySupport\":\"both\",\"sumPrice\":100,\"shippingFee\":10,\"expireAt\":9999999999,\"products\":[]}}");
        replies.put("order/customparams", "{\"status\":0,\"result\":{\"customParams\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("KEY_ORDER_SN", sn);
        OrderDetailActivity act = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // Lets the detail and custom-parameter requests complete, so callers see the loaded views.
        passTime();
        return act;
    }

    /** Opens the toolbar menu and picks the option at position. */
    private void menu(OrderDetailActivity act, int position) {
        // Row positions depend on the order status. For an unpaid order (status 0), row 2 closes,
        // row 3 changes the price and row 4 pays. For status 1, row 2 sends a reminder.
        act.findViewById(R.id.toolbar_menu1_tv).performClick();
        // The menu is the most recent popup window, and its first child is the RecyclerView that
        // holds the rows.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.row((RecyclerView) menu.getChildAt(0), position).performClick();
        passTime();
    }

    /**
     * Fetched again after each click, because an action can show a new dialog that replaces the
     * one read earlier.
     */
    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anUnpaidOrderIsShownAndPaidThenReloaded() throws Exception {
        OrderDetailActivity act = open("S1", 0);
        assertEquals("S1", JSON.parseObject(Screens.body(server, "my/order/detail")).getString("sn"));
        // The custom-parameter request sends the order id o1 from the detail reply under the key
        // sn, not the order's SN.
        assertEquals("o1", JSON.parseObject(Screens.body(server, "order/customparams")).getString("sn"));
        assertEquals("订单状态：该订单尚未付款", Screens.text(act.getWindow().getDecorView(), R.id.order_detail_order_status_tv));

        menu(act, 4);
        Intent pay = shadowOf(act).getNextStartedActivity();
        assertEquals(name(PaymentMethodActivity.class), pay.getComponent().getClassName());
        assertEquals("S1", pay.getStringExtra("KEY_PAYMENT_SN"));
        assertEquals("both", pay.getStringExtra("KEY_PAYSUPPORT"));
        // Handing back the payment-success result code makes the screen request the detail again
        // and show the pay-status row.
        shadowOf(act).receiveResult(pay, PaymentMethodActivity.RESULT_CODE_PAYMENT_SUCCESS, null);
        passTime();
        assertEquals("S1", JSON.parseObject(Screens.body(server, "my/order/detail")).getString("sn"));
        assertEquals(View.VISIBLE, act.findViewById(R.id.order_detail_pay_status_llt).getVisibility());
        assertEquals("支付成功", Screens.text(act.getWindow().getDecorView(), R.id.order_detail_pay_status_tv));
    }

    @Test
    public void closingSendsTheReasonAndAFailureAlerts() throws Exception {
        OrderDetailActivity act = open("S1", 0);
        menu(act, 2);
        dialog().getInputEditText().setText("买错了");
        // A non-zero status in the reply takes the close-failure path, which shows an alert
        // instead of closing.
        replies.put("my/order/close", "{\"status\":1}");
        // The positive button sends the order SN and the text typed into the dialog as remark.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        JSONObject sent = JSON.parseObject(Screens.body(server, "my/order/close"));
        assertEquals("S1", sent.getString("sn"));
        assertEquals("买错了", sent.getString("remark"));
        assertEquals("抱歉，订单关闭失败，请稍后重试。", dialog().getContentView().getText().toString());
    }

    @Test
    public void aPriceChangeStaysWithinTheAllowedRange() throws Exception {
        OrderDetailActivity act = open("S1", 0);
        // A minimum of -1 makes the screen refuse a price change with an alert, before any input
        // dialog appears.
        replies.put("order/money/min", "{\"status\":0,\"result\":{\"min_paymoney\":-1}}");
        menu(act, 3);
        assertEquals("抱歉，该订单暂时无法修改价格。", dialog().getContentView().getText().toString());

        replies.put("order/money/min", "{\"status\":0,\"result\":{\"min_paymoney\":50}}");
        menu(act, 3);
        // The same input dialog is kept and used for both tries, since a rejected value leaves it
        // usable.
        MaterialDialog input = dialog();
        // 111 falls outside the accepted range, so only a toast appears and no request is sent.
        // The later value 60.5 lies above the minimum of 50 and is accepted.
        input.getInputEditText().setText("111");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("价格超出可修改范围", ShadowToast.getTextOfLatestToast());
        replies.put("order/money/adjust", "{\"status\":0}");
        input.getInputEditText().setText("60.5");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        JSONObject sent = JSON.parseObject(Screens.body(server, "order/money/adjust"));
        assertEquals("S1", sent.getString("sn"));
        // A delta of 0 requires the price sent to equal 60.5 exactly.
        assertEquals(60.5, sent.getDoubleValue("price"), 0);
    }

    @Test
    public void aPriceChangeIsSentWhereTheLocaleWritesADecimalComma() throws Exception {
        Locale before = Locale.getDefault();
        // The German locale writes decimals with a comma, so this checks that a typed "60.5" is
        // still read as sixty and a half.
        Locale.setDefault(Locale.GERMANY);
        try {
            OrderDetailActivity act = open("S1", 0);
            replies.put("order/money/min", "{\"status\":0,\"result\":{\"min_paymoney\":50}}");
            menu(act, 3);
            replies.put("order/money/adjust", "{\"status\":0}");
            dialog().getInputEditText().setText("60.5");
            dialog().getActionButton(DialogAction.POSITIVE).performClick();
            passTime();
            assertEquals(60.5, JSON.parseObject(Screens.body(server, "order/money/adjust")).getDoubleValue("price"), 0);
        } finally {
            // Restores the previous default locale so later tests in the same JVM are unaffected.
            Locale.setDefault(before);
        }
    }

    @Test
    public void aShippingOrderCanBeRemindedAndAnOrderWithoutSnCloses() throws Exception {
        // Status 1 gives the menu a reminder row at position 2 in place of the close row.
        OrderDetailActivity act = open("S1", 1);
        replies.put("order/remind", "{\"status\":0}");
        menu(act, 2);
        assertEquals("S1", JSON.parseObject(Screens.body(server, "order/remind")).getString("sn"));
        assertEquals("提醒成功，请您耐心等待商家发货", ShadowToast.getTextOfLatestToast());

        // Without an SN extra, the screen finishes at once and shows a toast.
        assertTrue(open(null, 0).isFinishing());
        assertEquals("无法获取该佣金的详情", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLoadAlertsAndStopsLoading() throws Exception {
        // Built without open, because open would overwrite this failing detail reply with a
        // successful one.
        replies.put("my/order/detail", "{\"status\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("KEY_ORDER_SN", "S1");
        Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        passTime();
        assertEquals("抱歉，订单加载失败，请稍后重试。", dialog().getContentView().getText().toString());
        // The dialog shown just before the failure alert is the loading dialog, and it must
        // already be dismissed.
        assertFalse(ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2).isShowing());
    }

    @Test
    public void aHuabeiOrderAwaitingShipmentIsMarkedShipped() throws Exception {
        // Order type 5 with status 2 puts the Huabei screen in its awaiting-shipment state.
        replies.put("my/order/detail", "{\"status\":0,\"result\":{\"id\":\"o1\",\"sn\":\"S1\",\"type\":5,\"status\":2}}");
        replies.put("order/customparams", "{\"status\":0,\"result\":{\"customParams\":[]}}");
        // actionStart is called only for the intent it starts, which is then read back and used to
        // build the screen.
        HuabeiOrderDetailActivity.actionStart(RuntimeEnvironment.getApplication(), "S1");
        HuabeiOrderDetailActivity act = Robolectric.buildActivity(HuabeiOrderDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        passTime();
        assertEquals("订单状态: 等待发货", Screens.text(act.getWindow().getDecorView(), R.id.order_status_tv));
        replies.put("my/order/finish", "{\"status\":0}");
        act.findViewById(R.id.submit).performClick();
        passTime();
        assertEquals("S1", JSON.parseObject(Screens.body(server, "my/order/finish")).getString("sn"));
        // One more dialog follows the success alert, so the alert is the second-to-last dialog
        // shown.
        MaterialDialog shipped = (MaterialDialog) ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        assertEquals("恭喜，已发货成功！", shipped.getContentView().getText().toString());
    }

    @Test
    public void aFailedHuabeiOrderLoadSaysSoAndStopsLoading() throws Exception {
        replies.put("my/order/detail", "{\"status\":1}");
        HuabeiOrderDetailActivity.actionStart(RuntimeEnvironment.getApplication(), "S1");
        Robolectric.buildActivity(HuabeiOrderDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        passTime();
        assertEquals("查看订单详情失败", ShadowToast.getTextOfLatestToast());
        // The failure must also dismiss the loading dialog, not just show the toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
