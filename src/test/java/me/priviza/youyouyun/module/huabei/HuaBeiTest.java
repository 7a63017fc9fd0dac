/*
 * Covers the brand product list and the installment order form. The form must offer periods from
 * "companys/setting/detail" before a plan can be calculated. Submitting sends the settle request
 * only when a valid plan exists, and it then hands the order to HuaBeiPayActivity. The order of
 * calls matters: openForm() fetches the periods and types a price and limit, calculate() picks a
 * period and asks "alipay/order/huabei/recommend", and only then does submit go to
 * "alipay/order/huabei/settle". Every path with a missing step is refused by a toast before any
 * request is made.
 */
package me.priviza.youyouyun.module.huabei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.huabei.huabeipay.HuaBeiPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HuaBeiTest extends AppTestBase {

    @Before
    public void signIn() {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
    }

    /**
     * Used for the username and phone fields too, whose ids end in _tv but which are typed into
     * like the others.
     */
    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Offers periods 3 and 6 and starts the form with an empty productId. It fills a price of 1000
     * and a limit of 500, so only the period choice is left before calculating.
     */
    private ConfirmOrderActivity openForm() {
        replies.put("companys/setting/detail", "{\"status\":0,\"result\":{\"allowInstallmentNums\":[\"3\",\"6\"]}}");
        ConfirmOrderActivity act = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("productId", "")).setup().get();
        passTime();
        type(act, R.id.confirm_order_price_et, "1000");
        type(act, R.id.confirm_order_limit_et, "500");
        return act;
    }

    private void calculate(Activity act) {
        // Row 1 is the second offered period, 6, which the recommend request then sends as the
        // string "6".
        Screens.row((RecyclerView) act.findViewById(R.id.installmentNum_rv), 1).performClick();
        act.findViewById(R.id.huabei_calculate).performClick();
        passTime();
    }

    @Test
    public void productsOfTheChosenBrandAreListedAndOpenTheOrderForm() throws Exception {
        replies.put("product/brands", "{\"status\":0,\"result\":[{\"id\":5,\"name\":\"甲\"},{\"id\":6,\"name\":\"乙\"}]}");
        replies.put("product/list", "{\"status\":0,\"result\":{\"result\":[{\"id\":\"p1\",\"name\":\"手机\"}]}}");
        HuaBeiActivity act = Robolectric.buildActivity(HuaBeiActivity.class).setup().get();
        passTime();
        // With brands 5 and 6 in the reply, the first product request uses the first brand id, 5.
        assertEquals(5, JSON.parseObject(Screens.body(server, "product/list")).getIntValue("brandId"));

        replies.put("product/list", "{\"status\":0,\"result\":{\"result\":[]}}");
        // Tapping the second category row asks again with brandId 6 and type 5. The empty reply
        // shows the not-yet-listed text in the empty view.
        Screens.row((RecyclerView) act.findViewById(R.id.huabei_category_rv), 1).performClick();
        passTime();
        JSONObject sent = JSON.parseObject(Screens.body(server, "product/list"));
        assertEquals(6, sent.getIntValue("brandId"));
        assertEquals(5, sent.getIntValue("type"));
        assertEquals("商家暂未上架该类型商品", Screens.text(act.findViewById(R.id.huabei_empty_llt), R.id.empty_content_tv));
    }

    @Test
    public void aCalculatedPlanIsOrderedAndItsPartsGoToThePayScreen() throws Exception {
        ConfirmOrderActivity act = openForm();
        // The plan splits 1000 into 500 paid in cash and 500 over 6 periods with a fee of 20. Its
        // prinAndFee of 520.0 is the value shown as the repayment.
        replies.put("alipay/order/huabei/recommend", "{\"status\":0,\"result\":{\"customMoney\":1000.0,\"cashPayMoney\":500.0,"
                + "\"installmentInfo\":{\"installmentNum\":6,\"totalPrin\":500.0,\"totalFee\":20.0,\"prinAndFee\":520.0}}}");
        calculate(act);
        JSONObject mix = JSON.parseObject(Screens.body(server, "alipay/order/huabei/recommend"));
        assertEquals("6", mix.getString("installmentNum"));
        assertEquals(1000.0, mix.getDoubleValue("customMoney"), 0);
        assertEquals("¥520.0", Screens.text(act.getWindow().getDecorView(), R.id.huabei_repayment));

        type(act, R.id.confirm_order_username_tv, "王五");
        type(act, R.id.confirm_order_phone_tv, "13800000000");
        type(act, R.id.confirm_order_name_et, "手机");
        type(act, R.id.confirm_order_model_et, "X1");
        type(act, R.id.confirm_order_scan_code_et, "C9");
        // The settle reply's orderId, o1, is passed to the pay screen with mode 1, and the form
        // then closes.
        replies.put("alipay/order/huabei/settle", "{\"status\":0,\"result\":{\"orderId\":\"o1\",\"subOrderInfos\":[{\"subject\":\"差价\"}]}}");
        act.findViewById(R.id.confirm_order_submit_tv).performClick();
        passTime();
        JSONObject order = JSON.parseObject(Screens.body(server, "alipay/order/huabei/settle"));
        assertTrue(order.toJSONString().contains("\"mix\""));
        assertTrue(order.toJSONString().contains("\"installmentNum\":6"));
        Intent pay = shadowOf(act).getNextStartedActivity();
        assertEquals(name(HuaBeiPayActivity.class), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("mode", 0));
        assertEquals("o1", pay.getStringExtra("orderId"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void withoutThePeriodsACalculationAsksForOne() throws Exception {
        // No settings reply is stored, so no periods are offered, and calculating is refused with
        // a toast before any request is made.
        ConfirmOrderActivity act = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("productId", "")).setup().get();
        passTime();
        type(act, R.id.confirm_order_price_et, "1000");
        type(act, R.id.confirm_order_limit_et, "500");
        act.findViewById(R.id.huabei_calculate).performClick();
        assertEquals("请先选择分期期数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noOrderWithoutAValidCalculation() throws Exception {
        ConfirmOrderActivity act = openForm();
        // No recommend reply is stored, so the calculation fails and the repayment field shows the
        // recalculate text in place of an amount.
        calculate(act);
        assertEquals("计算有误，请重新计算", Screens.text(act.getWindow().getDecorView(), R.id.huabei_repayment));

        type(act, R.id.confirm_order_username_tv, "王五");
        type(act, R.id.confirm_order_phone_tv, "13800000000");
        type(act, R.id.confirm_order_name_et, "手机");
        type(act, R.id.confirm_order_model_et, "X1");
        type(act, R.id.confirm_order_scan_code_et, "C9");
        // The form is complete but has no valid plan, so submitting is refused locally.
        act.findViewById(R.id.confirm_order_submit_tv).performClick();
        assertEquals("请先进行计算", ShadowToast.getTextOfLatestToast());

        type(act, R.id.confirm_order_price_et, "");
        act.findViewById(R.id.huabei_calculate).performClick();
        assertEquals("请先输入价格", ShadowToast.getTextOfLatestToast());
        // There are two requests in all: the settings fetch at launch and the failed recommend.
        // Neither refusal adds one.
        assertEquals(2, server.getRequestCount());
    }
}
