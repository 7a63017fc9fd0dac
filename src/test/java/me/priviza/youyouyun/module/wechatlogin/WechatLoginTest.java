/*
 * Robolectric tests of WeChat sign-in through ShareSDK. Platform.answerWith picks the outcome and
 * user data for authorization. authorize uses a fixed token, openid, nickname and icon, builds the
 * screen, runs the main looper for a second and lets time pass. Before each test the WeChat
 * account is removed, so every test starts unauthorized. After each test the answer goes back to
 * CANCEL with no data, so a later test cannot inherit a COMPLETE answer.
 */
package me.priviza.youyouyun.module.wechatlogin;

import static me.priviza.youyouyun.module.Screens.body;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WechatLoginTest extends AppTestBase {

    @Before
    public void signedOutOfWechat() {
        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
    }

    @After
    public void cancelAgain() {
        Platform.answerWith(Platform.Answer.CANCEL, null);
    }

    private WechatLoginActivity authorize(Platform.Answer answer) {
        Map<String, String> data = new HashMap<>();
        data.put("token", "wt");
        data.put("openid", "o1");
        data.put("nickname", "小王");
        data.put("icon", "http://127.0.0.1/i.png");
        Platform.answerWith(answer, data);
        WechatLoginActivity act = Robolectric.buildActivity(WechatLoginActivity.class).setup().get();
        // idleFor runs the main-looper tasks that fall due within one second, including delayed
        // ones, before passTime.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        passTime();
        return act;
    }

    @Test
    public void anAuthorizedKnownAccountSignsInAndOpensTheMainScreenTwiceInARow() throws Exception {
        // A status-0 reply carrying a user and an access token counts as a known account.
        replies.put("my/signin", "{\"status\":0,\"user\":{\"userid\":\"7\"},\"tokenInfo\":{\"accessToken\":\"t7\"}}");
        WechatLoginActivity act = authorize(Platform.Answer.COMPLETE);
        String sent = body(server, "my/signin");
        // The sign-in request must carry the authorized openid as openId and the WeChat token as
        // token.
        assertTrue(sent.contains("\"openId\":\"o1\"") && sent.contains("\"token\":\"wt\""));
        // The nickname from the authorization data shows as the user name.
        assertEquals("小王", text(act.getWindow().getDecorView(), R.id.wechatlogin_username_tv));
        assertEquals("授权成功", text(act.getWindow().getDecorView(), R.id.wechatlogin_status_tv));
        assertEquals(name(MainActivity.class), nextStarted());
        assertTrue(act.isFinishing());

        // a second sign-in in a row, WeChat still authorized
        assertTrue(authorize(Platform.Answer.COMPLETE).isFinishing());
    }

    @Test
    public void anUnboundAccountStaysToBindAPhoneAndARefusedBindIsShown() throws Exception {
        // The test treats status -1003 as an account with no phone bound yet: the status text
        // reads 尚未授权 and the screen stays open.
        replies.put("my/signin", "{\"status\":-1003}");
        WechatLoginActivity act = authorize(Platform.Answer.COMPLETE);
        assertEquals("尚未授权", text(act.getWindow().getDecorView(), R.id.wechatlogin_status_tv));
        assertFalse(act.isFinishing());

        // Submitting with both fields empty must set an error on the phone field and on the code
        // field.
        act.findViewById(R.id.wechatlogin_submit_btn).performClick();
        assertNotNull(((TextInputLayout) act.findViewById(R.id.wechatlogin_phone_til)).getError());
        assertNotNull(((TextInputLayout) act.findViewById(R.id.wechatlogin_verification_code_til)).getError());

        ((EditText) act.findViewById(R.id.wechatlogin_phone_et)).setText("13800000000");
        ((EditText) act.findViewById(R.id.wechatlogin_verification_code_et)).setText("4321");
        act.findViewById(R.id.wechatlogin_submit_btn).performClick();
        passTime();
        // The body lists its keys in alphabetical order and adds platform "wechat" to the entered
        // phone and code and the authorized openid and token.
        assertEquals("{\"code\":\"4321\",\"openId\":\"o1\",\"phone\":\"13800000000\",\"platform\":\"wechat\",\"token\":\"wt\"}",
                body(server, "user/account/bind"));
        // No reply is put for user/account/bind in this test. The expected outcome is this failure
        // message in a dialog.
        assertEquals("绑定失败,请稍后再试", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void cancellingTheAuthorizationClosesTheScreenAndStartsNoSignIn() {
        // A cancelled authorization must finish the screen and start no other screen.
        assertTrue(authorize(Platform.Answer.CANCEL).isFinishing());
        assertNull(nextStarted());
    }
}
