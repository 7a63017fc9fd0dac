/*
 * Drives the pay screen. In mix mode it steps through the order's parts one at a time, moving on
 * only when "alipay/order/query" reports the current part paid, and after the last part it opens
 * the order detail. In repay mode it fetches a QR code from "pay/unifiedorder" at launch. Parts
 * arrive as a JSON string extra, together with orderId o1 and the mode. paid() stores the trade
 * status for the next query, then taps the check button.
 */
package me.priviza.youyouyun.module.huabei.huabeipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.orderdetail.HuabeiOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HuaBeiPayTest extends AppTestBase {

    /**
     * Two parts in payment order: a 500 down payment s1 and a 20 difference s2. The money is shown
     * with two decimals, as ￥500.00.
     */
    private static final String PARTS = "[{\"subOrderNo\":\"s1\",\"subject\":\"首付\",\"payMoney\":500,\"qrCode\":\"q1\"},"
            + "{\"subOrderNo\":\"s2\",\"subject\":\"差价\",\"payMoney\":20,\"qrCode\":\"q2\"}]";

    private HuaBeiPayActivity open(int mode, String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaBeiPayActivity.class)
                .putExtra("mode", mode).putExtra("orderId", "o1").putExtra("json", json);
        HuaBeiPayActivity act = Robolectric.buildActivity(HuaBeiPayActivity.class, intent).setup().get();
        passTime();
        return act;
    }

    private String text(HuaBeiPayActivity act, int id) {
        return Screens.text(act.getWindow().getDecorView(), id);
    }

    private void paid(HuaBeiPayActivity act, String tradeStatus) {
        replies.put("alipay/order/query", "{\"status\":0,\"result\":{\"tradeStatus\":\"" + tradeStatus + "\"}}");
        act.findViewById(R.id.huabei_pay_see_btn).performClick();
        passTime();
    }

    @Test
    public void eachPaidPartLeadsToTheNextAndTheLastToTheOrder() throws Exception {
        HuaBeiPayActivity act = open(HuaBeiPayActivity.HUABEI_MIX, PARTS);
        assertEquals("首付:￥500.00", text(act, R.id.huabei_pay_des_tv));
        // While a part remains after the current one, the button names the next part. On the last
        // part it reads 完成支付.
        assertEquals("下一步请支付差价", text(act, R.id.huabei_pay_see_btn));

        // Any status other than TRADE_SUCCESS keeps the screen on the current part and asks the
        // user to scan its code.
        paid(act, "WAIT_BUYER_PAY");
        assertEquals("请先扫描二维码为首付进行付款", ShadowToast.getTextOfLatestToast());
        paid(act, TradeStatus.TRADE_SUCCESS);
        // The query names the current part by its subOrderNo.
        assertEquals("{\"subOrderId\":\"s1\"}", Screens.body(server, "alipay/order/query"));
        assertEquals("差价:￥20.00", text(act, R.id.huabei_pay_des_tv));
        assertEquals("完成支付", text(act, R.id.huabei_pay_see_btn));

        // Paying the last part opens the order detail and closes this screen.
        paid(act, TradeStatus.TRADE_SUCCESS);
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(name(HuabeiOrderDetailActivity.class), detail.getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void aRepaymentFetchesItsQrCodeAndNoPartsCloseTheScreen() throws Exception {
        replies.put("pay/unifiedorder", "{\"status\":0,\"result\":{\"trade_info\":{\"qrCode\":\"q9\"}}}");
        HuaBeiPayActivity act = open(HuaBeiPayActivity.HUABEI_REPAY, PARTS);
        // Repay mode asks for a code for order o1 and its first part, s1, and draws the returned
        // code into the image view.
        JSONObject sent = JSON.parseObject(Screens.body(server, "pay/unifiedorder"));
        assertEquals("o1", sent.getString("orderId"));
        assertEquals("s1", sent.getString("subOrderId"));
        assertNotNull(((ImageView) act.findViewById(R.id.huabei_pay_qrCode_iv)).getDrawable());

        // With no json extra there are no parts, so the screen finishes as soon as it opens.
        assertTrue(open(HuaBeiPayActivity.HUABEI_MIX, null).isFinishing());
    }
}
