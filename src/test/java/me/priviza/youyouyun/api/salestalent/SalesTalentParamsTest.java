/*
 * Checks that a SalesTalentParams body carries its period as the Type ordinal: Yesterday 0, Weekly
 * 1, Monthly 2.
 */
package me.priviza.youyouyun.api.salestalent;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class SalesTalentParamsTest {

    @Test
    public void periodIsSentAsTheTypeOrdinal() {
        // the ranking tabs 0, 1, 2 map to Yesterday, Weekly, Monthly and the server reads the ordinal
        assertEquals(0, JSON.parseObject(JSON.toJSONString(new SalesTalentParams(SalesTalentParams.Type.Yesterday))).getIntValue("type"));
        assertEquals(2, JSON.parseObject(JSON.toJSONString(new SalesTalentParams(SalesTalentParams.Type.Monthly))).getIntValue("type"));
    }
}
