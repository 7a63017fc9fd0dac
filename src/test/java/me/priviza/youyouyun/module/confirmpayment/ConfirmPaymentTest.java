package me.priviza.youyouyun.module.confirmpayment;

import static me.priviza.youyouyun.module.Screens.body;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.model.BuyModel;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.webcompatibility.ConfirmDataHolder;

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
        ConfirmDataHolder.getInstance().setBuyModel(JSON.parseObject("{\"pid\":\"p1\",\"amount\":2,\"name\":\"宽带\","
                + "\"finalPrice\":50,\"classModel\":\"normal\",\"paySupport\":\"both\"}", BuyModel.class));
        replies.put("my/order/calculate", "{\"status\":0,\"result\":{\"orderPayMoney\":105,\"orderShippingFee\":5}}");
        act = Robolectric.buildActivity(ConfirmPaymentActivity.class).setup().get();
        passTime();
    }

    @After
    public void forgetTheOrder() {
        ConfirmDataHolder.getInstance().setBuyModel(null);
    }

    @Test
    public void theOrderIsPricedByTheServer() throws Exception {
        JSONObject sent = JSON.parseObject(body(server, "my/order/calculate"));
        assertEquals("[\"p1\"]", sent.getJSONArray("productIds").toJSONString());
        assertEquals(2, sent.getIntValue("amount"));
        assertEquals("\uffe5105.00", ((TextView) act.findViewById(R.id.confirm_payment_sum_tv)).getText().toString());
    }

    @Test
    public void submittingNeedsAPayMethodAndThenAConsignee() {
        act.findViewById(R.id.confirm_payment_submit_btn).performClick();
        assertEquals("请先选择付款方式", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.item_pay_cod_llt).performClick();
        assertEquals("货到付款", ((TextView) act.findViewById(R.id.confirm_payment_pay_tv)).getText().toString());

        act.findViewById(R.id.confirm_payment_submit_btn).performClick();
        assertEquals("请先填写收货人信息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());
    }
}
