/*
 * Checks the order confirmation screen. Before each case a user is signed in, an order is put in
 * the shared ConfirmDataHolder, a price reply is queued, and the screen is opened and settled;
 * after each case the holder is cleared because it outlives the case. The cases read the request
 * bodies the screen sent, drive the pay-method dialog and the address screen, run a failing upload
 * against a second MockWebServer, and check how instalment plans are shown after a recalculation.
 */
package me.priviza.youyouyun.module.confirmpayment;

import static me.priviza.youyouyun.module.Screens.body;
import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.model.BuyModel;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.address.AddressActivity;
import me.priviza.youyouyun.module.webcompatibility.ConfirmDataHolder;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ConfirmPaymentTest extends AppTestBase {

    private ConfirmPaymentActivity act;

    @Before
    public void buyNow() {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\",\"phone\":\"13800000000\"");
        // The order is product p1, amount 2, price 50, with a cipherInfo whose value c9 and
        // salesId 8 travel with the price and settle requests.
        ConfirmDataHolder.getInstance().setBuyModel(JSON.parseObject("{\"pid\":\"p1\",\"amount\":2,\"name\":\"宽带\","
                + "\"finalPrice\":50,\"classModel\":\"normal\",\"paySupport\":\"both\","
                + "\"cipherInfo\":{\"value\":\"c9\",\"salesId\":\"8\"}}", BuyModel.class));
        // orderPayMoney 105 equals 2 × 50 plus the 5 shipping fee, and the screen shows it as
        // 105.00 after the currency sign.
        replies.put("my/order/calculate", "{\"status\":0,\"result\":{\"orderPayMoney\":105,\"orderShippingFee\":5}}");
        act = Robolectric.buildActivity(ConfirmPaymentActivity.class).setup().get();
        passTime();
    }

    @After
    public void forgetTheOrder() {
        // ConfirmDataHolder is a single shared instance, so an order left here would reach the
        // next case's screen.
        ConfirmDataHolder.getInstance().setBuyModel(null);
    }

    @Test
    public void theSharedOrderIsPricedByTheServerForItsSeller() throws Exception {
        JSONObject sent = JSON.parseObject(body(server, "my/order/calculate"));
        // The single product id goes out as a one-element array, and cipher and salesId are copied
        // out of cipherInfo.
        assertEquals("[\"p1\"]", sent.getJSONArray("productIds").toJSONString());
        assertEquals(2, sent.getIntValue("amount"));
        assertEquals("c9", sent.getString("cipher"));
        assertEquals("8", sent.getString("salesId"));
        assertEquals("\uffe5105.00", ((TextView) act.findViewById(R.id.confirm_payment_sum_tv)).getText().toString());
    }

    @Test
    public void submittingNeedsAPayMethodAndThenAConsignee() {
        // Submitting without a pay method shows a toast and the pay dialog, whose cash-on-delivery
        // row is tapped next.
        act.findViewById(R.id.confirm_payment_submit_btn).performClick();
        assertEquals("请先选择付款方式", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.item_pay_cod_llt).performClick();
        assertEquals("货到付款", ((TextView) act.findViewById(R.id.confirm_payment_pay_tv)).getText().toString());

        act.findViewById(R.id.confirm_payment_submit_btn).performClick();
        assertEquals("请先填写收货人信息", ShadowToast.getTextOfLatestToast());
        // The one request is the price calculation from setup: neither refused submit sends a
        // settle request.
        assertEquals(1, server.getRequestCount());
    }

    /**
     * Fills everything submit needs: cash on delivery, consignee, phone, and an address returned
     * from AddressActivity.
     */
    private void fillTheOrder() {
        act.findViewById(R.id.confirm_payment_pay_llt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_pay_cod_llt).performClick();
        ((EditText) act.findViewById(R.id.confirm_payment_consignee_et)).setText("张三");
        ((EditText) act.findViewById(R.id.confirm_payment_phone_et)).setText("13900000000");
        act.findViewById(R.id.confirm_payment_address_llt).performClick();
        Intent toAddress = shadowOf(act).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), toAddress.getComponent().getClassName());
        // receiveResult hands RESULT_OK and the address JSON back to the screen as if
        // AddressActivity had finished; area and street are empty strings in it.
        shadowOf(act).receiveResult(toAddress, Activity.RESULT_OK, new Intent().putExtra(AddressActivity.DETAIL_ADDRESS,
                "{\"province\":\"广东省\",\"city\":\"东莞市\",\"area\":\"\",\"street\":\"\",\"detail\":\"一路1号\"}"));
    }

    @Test
    public void theFilledOrderIsSettledWithItsAddressAndARefusalIsShown() throws Exception {
        fillTheOrder();
        // A status of -1 with a message: the screen shows that message after "订单生成失败：".
        replies.put("my/order/settle", "{\"status\":-1,\"message\":\"库存不足\"}");
        act.findViewById(R.id.confirm_payment_submit_btn).performClick();
        passTime();
        JSONObject sent = JSON.parseObject(body(server, "my/order/settle"));
        assertEquals("张三", sent.getString("consignee"));
        assertEquals("c9", sent.getString("cipher"));
        assertEquals(2, sent.getIntValue("amount"));
        assertTrue(sent.getString("address").contains("一路1号"));
        assertEquals("订单生成失败：库存不足",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void aFailedAgreementUploadStopsTheLoadingAndSettlesNothing() throws Exception {
        fillTheOrder();
        ConfirmDataHolder.getInstance().setAgreementImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        replies.put("aliyun/oss/securitytoken/get", "{\"status\":0,\"result\":{\"accessKeyId\":\"k\",\"accessKeySecret\":\"s\",\"securityToken\":\"t\"}}");
        // the storage service, where the oss_endpoint setting points, refuses the upload
        MockWebServer storage = new MockWebServer();
        storage.enqueue(new MockResponse().setResponseCode(403).setBody("<Error><Code>AccessDenied</Code></Error>"));
        // The fixed port must be free, or start throws before the body of the case runs.
        storage.start(8090);
        try {
            act.findViewById(R.id.confirm_payment_submit_btn).performClick();
            passTime();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // takeRequest waits up to 10 seconds for the upload's PUT to reach the storage server.
            assertEquals("PUT", storage.takeRequest(10, TimeUnit.SECONDS).getMethod());
            // Polls at most 100 times 50 ms, about 5 seconds, idling the main looper each round so
            // results posted from the upload's thread get to run; it stops as soon as the dialog
            // closes.
            for (int i = 0; i < 100 && loading.isShowing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(loading.isShowing());
            // sentBody gives null here because no settle request was made.
            assertEquals(null, sentBody("my/order/settle"));
        } finally {
            storage.shutdown();
            // The image is cleared too, since the holder is shared with later cases.
            ConfirmDataHolder.getInstance().setAgreementImage(null);
        }
    }

    @Test
    public void withoutAnOrderThePageCloses() {
        // With no order in the holder, the screen finishes itself as soon as it is set up.
        ConfirmDataHolder.getInstance().setBuyModel(null);
        assertTrue(Robolectric.buildActivity(ConfirmPaymentActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aRecalculationOffersItsOwnInstalmentPlans() {
        // Two rounds: the first reply offers 3 × 35 and the second 6 × 17.5, both 105. Each round
        // appends a digit to the coupon field, idles 3 seconds so the change leads to a new
        // calculation, and opens the plan dialog; the latest dialog must show the 6-period plan,
        // so the plans follow the newest reply.
        for (String plans : new String[]{"{\"prinAndFee\":35,\"installmentNum\":3}", "{\"prinAndFee\":17.5,\"installmentNum\":6}"}) {
            replies.put("my/order/calculate", "{\"status\":0,\"result\":{\"orderPayMoney\":105,\"orderShippingFee\":5,"
                    + "\"installmentInfos\":[" + plans + "]}}");
            ((EditText) act.findViewById(R.id.confirm_payment_coupon_et)).append("1");
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            act.findViewById(R.id.confirm_payment_network_huabei_fenqi_llt).performClick();
        }
        RecyclerView plans = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        assertEquals("17.5元 x 6期", text(row(plans, 0), R.id.item_payment_huabei_des));
    }

    @Test
    public void instalmentPlansAreRoundedWhereTheLocaleWritesADecimalComma() {
        Locale before = Locale.getDefault();
        // With Locale.GERMANY the default format writes a decimal comma; 17.456 must still show as
        // "17.46" with a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            replies.put("my/order/calculate", "{\"status\":0,\"result\":{\"orderPayMoney\":105,\"orderShippingFee\":5,"
                    + "\"installmentInfos\":[{\"prinAndFee\":17.456,\"installmentNum\":6}]}}");
            ((EditText) act.findViewById(R.id.confirm_payment_coupon_et)).append("1");
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            act.findViewById(R.id.confirm_payment_network_huabei_fenqi_llt).performClick();
            RecyclerView plans = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
            assertEquals("17.46元 x 6期", text(row(plans, 0), R.id.item_payment_huabei_des));
        } finally {
            // The default locale is JVM-wide, so it is restored even when the assert fails.
            Locale.setDefault(before);
        }
    }
}
