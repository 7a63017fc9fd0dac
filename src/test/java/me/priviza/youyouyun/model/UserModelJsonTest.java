/*
 * Checks that a login reply and a profile reply survive the fastjson round-trips the app stores
 * users through, keeping ids, company, rights, bank cards and token times.
 */
package me.priviza.youyouyun.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

public class UserModelJsonTest {

    /**
     * Holds a full login reply. refreshAt, 1700000000000, does not fit in an int.
     */
    private static final String LOGIN_REPLY = "{\"status\":0,\"message\":\"ok\","
            + "\"user\":{\"userid\":\"u1\",\"name\":\"Li\",\"phone\":\"13800000000\",\"companyId\":\"c9\","
            + "\"levelSecond\":true,\"roles\":[\"admin\"],"
            + "\"bankCard\":[{\"type\":2,\"userName\":\"Li\",\"account\":\"a@b.c\"}]},"
            + "\"tokenInfo\":{\"accessToken\":\"at\",\"refreshToken\":\"rt\",\"expireAt\":1700000000,"
            + "\"refreshAt\":1700000000000}}";

    /** The login reply is kept as fastjson text and read back on launch: nothing may be lost on the way. */
    @Test
    public void loginReplySurvivesSavingAndReading() {
        // Parse, write back and parse again, the same path the stored text takes.
        UserModel saved = JSON.parseObject(JSON.toJSONString(JSON.parseObject(LOGIN_REPLY, UserModel.class)),
                UserModel.class);

        UserModel.UserBean user = saved.getUser();
        assertEquals("u1", user.getUserid());
        assertEquals("c9", user.getCompanyId());
        assertTrue(user.isLevelSecond());
        assertEquals("admin", user.getRoles().get(0));
        assertEquals(2, user.getBankCard().get(0).getType());
        assertEquals("a@b.c", user.getBankCard().get(0).getAccount());
        UserModel.TokenInfoBean token = saved.getTokenInfo();
        assertEquals("at", token.getAccessToken());
        assertEquals("rt", token.getRefreshToken());
        assertEquals(1700000000L, token.getExpireAt());
        // This value only survives if refreshAt is held as a long all the way through.
        assertEquals(1700000000000L, token.getRefreshAt());
    }

    /** On launch the own profile replaces the stored user by a copy through JSON: company and rights must carry over. */
    @Test
    public void profileCopiedIntoUserKeepsCompanyAndRights() {
        // Only the "result" part is copied, and the reply's status is not used.
        ProfileModel profile = JSON.parseObject("{\"status\":0,\"result\":{\"userid\":\"u1\",\"name\":\"Li\","
                + "\"portrait\":\"p.png\",\"companyId\":\"c9\",\"companyName\":\"Co\",\"companyLogoPath\":\"l.png\","
                + "\"levelSecond\":true,\"roles\":[\"admin\"],\"bankCard\":[{\"type\":1}],\"gender\":1}}",
                ProfileModel.class);

        // The copy keeps only fields with matching names in both classes, so any renamed field
        // would silently drop out.
        UserModel.UserBean user = JSON.parseObject(JSON.toJSONString(profile.getResult()), UserModel.UserBean.class);

        assertEquals("u1", user.getUserid());
        assertEquals("p.png", user.getPortrait());
        assertEquals("c9", user.getCompanyId());
        assertEquals("Co", user.getCompanyName());
        assertEquals("l.png", user.getCompanyLogoPath());
        assertTrue(user.isLevelSecond());
        assertEquals(1, user.getRoles().size());
        // Bank cards copy with their type.
        assertEquals(1, user.getBankCard().get(0).getType());
    }
}
