/*
 * Checks sign-in end to end against canned replies. A good reply opens the main screen and stores
 * the user and token, and status -2 keeps the screen open with a toast. An empty phone stops
 * before any request, only the phone is remembered, and opening sign-in ends a stored session.
 * signIn types both fields, taps submit and runs passTime.
 */
package me.priviza.youyouyun.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.widget.EditText;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.constant.KeyNames;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    private LoginActivity signIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        login.findViewById(R.id.login_submit_btn).performClick();
        passTime();
        return login;
    }

    @Test
    public void goodCredentialsReachTheMainScreenWithItsFivePages() throws Exception {
        replies.put("my/signin", "{\"status\":0,\"user\":{\"userid\":\"7\",\"companyId\":\"3\",\"roles\":[]},"
                + "\"tokenInfo\":{\"accessToken\":\"t7\"}}");
        LoginActivity login = signIn("13800000000", "123456");

        // The body holds exactly the typed phone and password.
        assertEquals("{\"password\":\"123456\",\"phone\":\"13800000000\"}", server.takeRequest().getBody().readUtf8());
        assertEquals(name(MainActivity.class), nextStarted());
        assertEquals("7", SKApplication.getUserModel().getUser().getUserid());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(5, ((ViewPager) main.findViewById(R.id.main_content_vp)).getAdapter().getCount());
        // The next request, made by the main screen, carries the token from the sign-in reply in
        // its Access-Token header.
        assertEquals("t7", server.takeRequest().getHeader("Access-Token"));
    }

    @Test
    public void wrongPasswordShowsTheToastAndStays() {
        replies.put("my/signin", "{\"status\":-2,\"message\":\"密码错误\"}");
        LoginActivity login = signIn("13800000000", "bad");

        assertEquals("账号或密码输入错误，请检查并重新输入", ShadowToast.getTextOfLatestToast());
        // Status -2 starts nothing and leaves the sign-in screen open.
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signingInAgainFindsTheLastPhoneButNoStoredPassword() {
        // No reply is queued, yet the phone is still remembered, because the presenter saves it
        // before sending the request.
        signIn("13800000000", "123456");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals("13800000000", ((EditText) again.findViewById(R.id.login_phone_et)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.login_password_et)).getText().toString());
        // Nothing was ever written under the password key.
        assertEquals("", SPUtils.get(KeyNames.Login_Password, ""));
    }

    @Test
    public void openingSignInEndsTheStoredSession() {
        Screens.signIn("\"userid\":\"7\"");
        Robolectric.buildActivity(LoginActivity.class).setup();

        // Just building the sign-in screen clears the user set by Screens.signIn.
        assertNull(SKApplication.getUserModel());
    }

    @Test
    public void emptyPhoneStopsBeforeAnyRequest() {
        LoginActivity login = signIn("", "123456");

        // With an empty phone, no request reaches the server and the field shows an error.
        assertEquals(0, server.getRequestCount());
        assertNotNull(((EditText) login.findViewById(R.id.login_phone_et)).getError());
    }
}
