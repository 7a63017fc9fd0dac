/*
 * Checks the JSON that BankcardParams builds for listing, binding and unbinding accounts,
 * especially the numeric type code: bank cards 1, Alipay 2.
 */
package me.priviza.youyouyun.api.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

public class BankcardParamsTest {

    /**
     * Round-trips through fastjson, so assertions see the keys the getters produce and no
     * null-valued ones.
     */
    private static JSONObject json(Object o) {
        return JSON.parseObject(JSON.toJSONString(o));
    }

    @Test
    public void accountTypeIsSentAsTheCodeTheCardListReports() {
        // the card list marks bank cards 1 and Alipay 2, and the screens filter it by those codes
        assertEquals(1, json(BankcardParams.createListParams(BankcardParams.Type.Bankcard)).getIntValue("type"));
        assertEquals(2, json(BankcardParams.createListParams(BankcardParams.Type.Alipay)).getIntValue("type"));

        JSONObject alipay = json(BankcardParams.createBindAlipay("张三", "a@b.c"));
        assertEquals(2, alipay.getIntValue("type"));
        assertEquals("张三", alipay.getString("userName"));
        assertEquals("a@b.c", alipay.getString("account"));

        JSONObject card = json(BankcardParams.createBindBankcard("李四", "", "6222", "城东支行"));
        assertEquals(1, card.getIntValue("type"));
        assertEquals("6222", card.getString("account"));
        assertEquals("城东支行", card.getString("subBank"));

        JSONObject unbind = json(BankcardParams.createUnbind(BankcardParams.Type.Alipay, "a@b.c"));
        assertEquals(2, unbind.getIntValue("type"));
        assertEquals("a@b.c", unbind.getString("account"));
        // fastjson leaves out null fields, so unbind sends only type and account.
        assertNull(unbind.get("userName"));
    }
}
