/*
 * Exercises the password reset screen: its local checks on the four fields, the reset request with
 * its replies, and the verification code button with its countdown. A fresh activity is built
 * before each test, and submit() passes time so that any reply is handled before the asserts.
 * Dialog texts are read through alert(), which looks at the most recent MaterialDialog.
 */
package me.priviza.youyouyun.module.forgetpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordTest extends AppTestBase {

    private ForgetPasswordActivity act;

    @Before
    public void open() {
        act = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
    }

    /**
     * Writes all four fields in one go. Each call overwrites whatever was typed before, which lets
     * one test refill the form with good input.
     */
    private void fill(String phone, String code, String password, String confirm) {
        ((EditText) act.findViewById(R.id.forgetpwd_phone_et)).setText(phone);
        ((EditText) act.findViewById(R.id.forgetpwd_verification_code_et)).setText(code);
        ((EditText) act.findViewById(R.id.forgetpwd_password_et)).setText(password);
        ((EditText) act.findViewById(R.id.forgetpwd_password_confirm_et)).setText(confirm);
    }

    private void submit() {
        act.findViewById(R.id.forgetpwd_submit_btn).performClick();
        passTime();
    }

    /**
     * Casts the latest dialog to MaterialDialog. This fails if no dialog has been shown yet, or if
     * the latest one is of another type.
     */
    private static String alert() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void aGoodResetIsSentAndLeadsToTheLogin() throws Exception {
        replies.put("password/modify", "{\"status\":0}");
        fill("13800000000", "1234", "123456", "123456");
        submit();

        // The body is compared as one whole string, so the key order code, newPassword, phone is
        // part of what is checked.
        assertEquals("{\"code\":\"1234\",\"newPassword\":\"123456\",\"phone\":\"13800000000\"}",
                Screens.body(server, "password/modify"));
        assertEquals("密码修改成功，请登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(name(LoginActivity.class), nextStarted());
        assertTrue(act.isFinishing());
    }

    @Test
    public void badInputStopsBeforeAnyRequestAndRefusalsSayWhy() {
        // Each field is bad in its own way: a 3-digit phone, an empty code, a 5-character password
        // and a confirmation that differs from it. So all four input layouts must show an error,
        // and nothing may reach the server.
        fill("123", "", "12345", "123456");
        submit();
        assertEquals(0, server.getRequestCount());
        for (int id : new int[]{R.id.forgetpwd_phone_til, R.id.forgetpwd_verification_code_til,
                R.id.forgetpwd_password_til, R.id.forgetpwd_password_confirm_til}) {
            assertTrue(((TextInputLayout) act.findViewById(id)).getError() != null);
        }

        fill("13800000000", "1234", "123456", "123456");
        // The same valid form is submitted twice. Status -2 and status -1 map to different dialog
        // texts, and neither one opens another screen.
        replies.put("password/modify", "{\"status\":-2}");
        submit();
        assertEquals("验证码已过期,请重新获取。", alert());
        replies.put("password/modify", "{\"status\":-1}");
        submit();
        assertEquals("密码修改失败，请稍后再试。", alert());
        assertNull(nextStarted());
    }

    @Test
    public void theCodeButtonCountsDownUntilTheServerRefuses() throws Exception {
        Button button = act.findViewById(R.id.forgetpwd_verification_code_btn);
        ((EditText) act.findViewById(R.id.forgetpwd_phone_et)).setText("1380000");
        button.performClick();
        assertEquals(0, server.getRequestCount());

        ((EditText) act.findViewById(R.id.forgetpwd_phone_et)).setText("13800000000");
        replies.put("request_verify", "{\"status\":0}");
        button.performClick();
        passTime();
        assertEquals("{\"phone\":\"13800000000\"}", Screens.body(server, "request_verify"));
        assertEquals("验证码已发送至该手机,请注意查收。", alert());
        // After a code is sent, the button counts down from 99 seconds and turns unclickable.
        assertEquals("99秒后可重新获取验证码", button.getText().toString());
        assertFalse(button.isClickable());

        replies.put("request_verify", "{\"status\":-1,\"message\":\"发送太频繁\"}");
        // performClick calls the click listener even on a view that is not clickable, which is how
        // a second request is sent during the countdown.
        button.performClick();
        passTime();
        assertEquals("发送太频繁", alert());
        // A refusal shows the server's own message, stops the countdown, and restores the button's
        // idle text and clickable state.
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
    }
}
