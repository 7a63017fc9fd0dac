/*
 * Checks the JSON that OrderParams builds. A normal settle sends amount and no extra. A carrier
 * settle sends extra with its nested vice cards and no amount. OrderType codes are ordinals, All
 * is null, and null or unknown codes parse to All. Audit and photo changes send only their own
 * fields.
 */
package me.priviza.youyouyun.api.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

import me.priviza.youyouyun.model.ParamModel;

import org.junit.Test;

public class OrderParamsTest {

    private static JSONObject json(Object o) {
        return JSON.parseObject(JSON.toJSONString(o));
    }

    @Test
    public void normalSettleSendsTheAmountAndExtraSettleTheCarrierData() {
        // The carrier data, including a list of vice cards, is nested and must serialize as an
        // object under "extra".
        OrderParams.SettleExtra extra = new OrderParams.SettleExtra();
        extra.setPhone("13800000000");
        extra.setbOuterPhone(true);
        OrderParams.SettleExtra.ViceCard vice = new OrderParams.SettleExtra.ViceCard();
        vice.setPhone("13900000000");
        extra.setViceCards(Arrays.asList(vice));
        extra.setDoc4_token("bank");

        JSONObject normal = json(OrderParams.createSettleNormal("s1", "王", "138", "路1号", Arrays.asList("p1"), 2, 1,
                "抬头", "留言", "", 6, new ArrayList<ParamModel>(), "", "f1", "柜台", "m1"));
        assertEquals(2, normal.getIntValue("amount"));
        // With no carrier data, the "extra" key is left out entirely.
        assertFalse(normal.containsKey("extra"));
        assertEquals(6, normal.getIntValue("installmentNum"));
        assertEquals("f1", normal.getString("counterId"));

        JSONObject carrier = json(OrderParams.createSettleExtra("s1", "王", "138", "路1号", Arrays.asList("p1"), extra, 0,
                "", "", "", -1, new ArrayList<ParamModel>(), "", "f1", "柜台", "m1"));
        // The carrier variant leaves out "amount" even though a 0 is passed among its arguments.
        assertFalse(carrier.containsKey("amount"));
        JSONObject sent = carrier.getJSONObject("extra");
        assertEquals("13800000000", sent.getString("phone"));
        assertEquals(true, sent.getBooleanValue("bOuterPhone"));
        assertEquals("13900000000", sent.getJSONArray("viceCards").getJSONObject(0).getString("phone"));
        assertEquals("bank", sent.getString("doc4_token"));
    }

    @Test
    public void orderTypeCodesAreOrdinalsWithAllAsNoFilter() {
        // All has a null type, so a list built with it sends no "type" key (checked below).
        assertNull(OrderParams.OrderType.All.getType());
        assertEquals(5, OrderParams.OrderType.HuaBei.getType().intValue());
        assertEquals(OrderParams.OrderType.Event, OrderParams.OrderType.parse(2));
        // A code out of range, 99, and a null code both fall back to All.
        assertEquals(OrderParams.OrderType.All, OrderParams.OrderType.parse(99));
        assertEquals(OrderParams.OrderType.All, OrderParams.OrderType.parse(null));

        assertFalse(json(OrderParams.createList("", -1, OrderParams.OrderType.All.getType(), 1)).containsKey("type"));
        JSONObject admin = json(OrderParams.createAdminList(1, OrderParams.OrderType.Seckill.getType(), 2, "c9"));
        // Seckill is ordinal 3. The admin list also carries companyId.
        assertEquals(3, admin.getIntValue("type"));
        assertEquals("c9", admin.getString("companyId"));
    }

    @Test
    public void auditSendsTheFlowStatusCodeAndModifiesOnlyTheirFields() {
        // Pass is sent as flow status code 4.
        assertEquals(4, json(OrderParams.createAduit("o1", FlowStatus.Pass)).getIntValue("flowStatus"));

        JSONObject photos = json(OrderParams.createModifyIdCardPhoto("o1", "face", "back", "hand"));
        assertEquals("face", photos.getString("doc1_token"));
        assertEquals("back", photos.getString("doc2_token"));
        assertEquals("hand", photos.getString("doc3_token"));
        // Four keys: the order id and the three photo tokens, in doc1 to doc3.
        assertEquals(4, photos.size());
    }
}
