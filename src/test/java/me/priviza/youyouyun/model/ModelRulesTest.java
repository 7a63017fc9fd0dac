/*
 * Checks code-to-type parsing, clearing of the shared payment data, and reading a stored user back
 * from storage after the static copy is dropped.
 */
package me.priviza.youyouyun.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.module.confirmpayment.ConfirmPaymentBean;
import me.priviza.youyouyun.module.orderdetail.AssureType;
import me.priviza.youyouyun.util.UserUtils;

import org.junit.Test;

/**
 * Extends AppTestBase for the Robolectric app and forgetCachedUser.
 */
public class ModelRulesTest extends AppTestBase {

    @Test
    public void codesParseToTheirTypesAndUnknownCodesToNone() {
        assertEquals("有担保", AssureType.parse(1).getDesc());
        // An unknown code, 7, parses to None rather than failing.
        assertEquals(AssureType.None, AssureType.parse(7));
    }

    @Test
    public void clearedPaymentDataStartsEmpty() {
        ConfirmPaymentBean.getInstance().setBuyerName("王");
        assertEquals("王", ConfirmPaymentBean.getInstance().getBuyerName());
        // After clear, getInstance hands out data with nothing set.
        ConfirmPaymentBean.clear();
        assertNull(ConfirmPaymentBean.getInstance().getBuyerName());
    }

    @Test
    public void storedUserIsReadBackWithItsToken() throws Exception {
        UserUtils.setUser(JSON.parseObject("{\"user\":{\"userid\":\"7\",\"bankCard\":[{}]},"
                + "\"tokenInfo\":{\"accessToken\":\"t7\",\"expireAt\":99}}", UserModel.class));
        // Drops the static copy, so getUser below must read the stored user back.
        forgetCachedUser();

        UserModel user = UserUtils.getUser();
        assertEquals("7", user.getUser().getUserid());
        assertEquals(1, user.getUser().getBankCard().size());
        assertEquals(99, user.getTokenInfo().getExpireAt());
        // getToken gives the stored accessToken.
        assertEquals("t7", UserUtils.getToken());
    }
}
