/*
 * Checks the sign-up screen. A complete form with the agreement ticked posts code, password and
 * phone to my/signup, shows a success toast, starts the login screen and finishes. Bad fields set
 * errors on their input layouts and an unticked agreement shows a toast, and neither sends a
 * request. A code request posts the phone to sms/verify/request, and a refused request restores
 * the code button.
 */
package me.priviza.youyouyun.module.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {

    private RegisterActivity act;

    @Before
    public void open() {
        // Built before each test without an intent. The code-request test replaces it with one
        // built after the login screen.
        act = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void fill(String phone, String password, String code, boolean agree) {
        ((EditText) act.findViewById(R.id.register_phone_et)).setText(phone);
        ((EditText) act.findViewById(R.id.register_password_et)).setText(password);
        ((EditText) act.findViewById(R.id.register_verification_code_et)).setText(code);
        ((CheckBox) act.findViewById(R.id.register_agreement_cb)).setChecked(agree);
    }

    @Test
    public void aFilledFormSignsUpAndGoesToLogin() throws Exception {
        replies.put("my/signup", "{\"status\":0}");
        fill("13800000000", "123456", "4321", true);
        act.findViewById(R.id.register_submit_btn).performClick();
        passTime();
        // The expected JSON lists its keys alphabetically, so the comparison depends on the body
        // being serialized in that order.
        assertEquals("{\"code\":\"4321\",\"password\":\"123456\",\"phone\":\"13800000000\"}",
                Screens.body(server, "my/signup"));
        assertEquals("注册成功，请登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(name(LoginActivity.class), nextStarted());
        assertTrue(act.isFinishing());
    }

    @Test
    public void afterTheSignInScreenACodeRequestGoesOutWithoutSendingBackToSignIn() throws Exception {
        // The login screen is set up first, as when registration is opened from sign-in. The code
        // request must still go out, and no further screen may start.
        Robolectric.buildActivity(LoginActivity.class).setup();
        act = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        replies.put("sms/verify/request", "{\"status\":0}");
        fill("13900000077", "", "", false);
        act.findViewById(R.id.register_verification_code_btn).performClick();
        passTime();
        assertTrue(Screens.body(server, "sms/verify/request").contains("13900000077"));
        assertNull(nextStarted());
    }

    @Test
    public void badInputOrNoAgreementSendsNothing() {
        // A 3-digit phone, a 5-character password and an empty code each get an error, even though
        // the agreement is ticked.
        fill("123", "12345", "", true);
        act.findViewById(R.id.register_submit_btn).performClick();
        assertNotNull(((TextInputLayout) act.findViewById(R.id.register_phone_til)).getError());
        assertNotNull(((TextInputLayout) act.findViewById(R.id.register_password_til)).getError());
        assertNotNull(((TextInputLayout) act.findViewById(R.id.register_verification_code_til)).getError());

        fill("13800000000", "123456", "4321", false);
        act.findViewById(R.id.register_submit_btn).performClick();
        assertEquals("请阅读并同意《爽快云销服务协议》", ShadowToast.getTextOfLatestToast());
        // Neither refused submit reached the server, so the count stays zero.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aRefusedCodeRequestStopsTheCountdown() throws Exception {
        // A status of -1 marks the request refused. The button must be clickable again with its
        // original label instead of counting down.
        replies.put("sms/verify/request", "{\"status\":-1,\"message\":\"手机号已注册\"}");
        fill("13800000000", "", "", false);
        TextView button = act.findViewById(R.id.register_verification_code_btn);
        button.performClick();
        passTime();
        assertTrue(Screens.body(server, "sms/verify/request").contains("13800000000"));
        assertTrue(button.isClickable());
        assertEquals(act.getString(R.string.register_verification_code_btn), button.getText().toString());
    }
}
