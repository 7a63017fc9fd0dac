/*
 * Tests the payment method screen. open signs in and starts the screen with the order sn and a
 * paySupport value, which decides which payment options show. After each outcome the screen opens
 * the order detail, and detailStatus reads the status code it passes there. Failures pass 23, and
 * other codes come from each test's flow. The Pingpp result is delivered straight to the fragment
 * in the content frame, to check the success path and its local broadcast.
 */
package me.priviza.youyouyun.module.paymentmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.orderdetail.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentMethodTest extends AppTestBase {

    /**
     * Signs in on every call, because some tests open the screen several times.
     */
    private PaymentMethodActivity open(String sn, String paySupport) {
        Screens.signIn("\"userid\":\"7\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentMethodActivity.class)
                .putExtra("KEY_PAYMENT_SN", sn).putExtra("KEY_PAYSUPPORT", paySupport);
        PaymentMethodActivity act = Robolectric.buildActivity(PaymentMethodActivity.class, intent).setup().get();
        passTime();
        return act;
    }

    /** The order detail opened next, checked to carry the sn; its pay status. */
    private int detailStatus(Activity act) {
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(name(OrderDetailActivity.class), detail.getComponent().getClassName());
        assertEquals("S1", detail.getStringExtra("KEY_ORDER_SN"));
        // 0 means the detail intent carried no status.
        return detail.getIntExtra("status", 0);
    }

    @Test
    public void alipayFetchesAChargeAndTheOutcomeOpensTheOrder() throws Exception {
        // The charge reply returns a charge string as the result.
        replies.put("pay/pingpp/charge", "{\"status\":0,\"result\":\"ch_1\"}");
        PaymentMethodActivity act = open("S1", "other");
        act.findViewById(R.id.paymentmethod_alipay_llt).performClick();
        passTime();
        JSONObject sent = JSON.parseObject(Screens.body(server, "pay/pingpp/charge"));
        assertEquals("S1", sent.getString("sn"));
        assertEquals("alipay", sent.getString("channel"));
        // In this run, the Alipay charge ends in the cancelled outcome: status 21 and the
        // cancelled toast.
        assertEquals(21, detailStatus(act));
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());

        final List<String> heard = new ArrayList<>();
        // The receiver is registered before the next screen opens, so it hears the broadcast sent
        // on success.
        LocalBroadcastManager.getInstance(act).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("BROADCAST_PAY_SUCCESS"));
        act = open("S1", "other");
        // Feeds a successful Pingpp result to the fragment directly, with REQUEST_CODE_PAYMENT and
        // RESULT_OK.
        act.getSupportFragmentManager().findFragmentById(R.id.paymentmethod_content_flt).onActivityResult(
                Pingpp.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        passTime();
        assertEquals("[BROADCAST_PAY_SUCCESS]", heard.toString());
        // Success opens the detail with status 22.
        assertEquals(22, detailStatus(act));
    }

    @Test
    public void cashOnDeliveryIsOfferedOnlyWhenSupportedAndARefusalShowsTheMessage() throws Exception {
        // Cash on delivery stays hidden when paySupport is "other".
        assertEquals(View.GONE, open("S1", "other").findViewById(R.id.paymentmethod_cod_llt).getVisibility());
        PaymentMethodActivity act = open("S1", "cod");
        // With "cod", the online options such as Alipay are hidden.
        assertEquals(View.GONE, act.findViewById(R.id.paymentmethod_alipay_llt).getVisibility());
        replies.put("pay/pingpp/charge", "{\"status\":0}");
        act.findViewById(R.id.paymentmethod_cod_llt).performClick();
        passTime();
        // A status-0 reply to cash on delivery yields status 24.
        assertEquals(24, detailStatus(act));

        act = open("S1", "both");
        // A refused charge passes 23 and the server's message on to the detail screen.
        replies.put("pay/pingpp/charge", "{\"status\":1,\"message\":\"库存不足\"}");
        act.findViewById(R.id.paymentmethod_wechat_llt).performClick();
        passTime();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(23, detail.getIntExtra("status", 0));
        assertEquals("库存不足", detail.getStringExtra("message"));
    }

    @Test
    public void bestPaySendsTheEnteredPhone() throws Exception {
        // Best Pay first asks for a phone number in an input dialog.
        open("S1", "other").findViewById(R.id.paymentmethod_bestpay_llt).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("13800000000");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // This request goes to pay/unifiedorder. It sends the sn under orderId and nests the phone
        // in extra.mobile.
        JSONObject sent = JSON.parseObject(Screens.body(server, "pay/unifiedorder"));
        assertEquals("S1", sent.getString("orderId"));
        assertEquals("bestpay", sent.getString("channel"));
        assertEquals("13800000000", sent.getJSONObject("extra").getString("mobile"));
    }

    @Test
    public void withoutAnSnTheScreenFailsAndCloses() {
        // A missing sn toasts, sets result code 23 and finishes without requesting a charge.
        PaymentMethodActivity act = open(null, null);
        assertEquals("订单异常，暂无法完成支付", ShadowToast.getTextOfLatestToast());
        assertEquals(23, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
    }
}
