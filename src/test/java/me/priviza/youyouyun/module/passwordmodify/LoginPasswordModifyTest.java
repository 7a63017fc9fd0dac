/*
 * Tests changing the login password. open signs in with a phone number and starts the screen, and
 * submit fills the three password fields and taps submit. error reads a field's TextInputLayout
 * error, which is null once the field passes. Validation runs before any request: bad input only
 * sets errors, and only a valid form reaches the server.
 */
package me.priviza.youyouyun.module.passwordmodify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginPasswordModifyTest extends AppTestBase {

    private LoginPasswordModifyActivity act;

    @Before
    public void open() {
        // The signed-in phone is what the account field shows.
        Screens.signIn("\"phone\":\"13800000000\"");
        act = Robolectric.buildActivity(LoginPasswordModifyActivity.class).setup().get();
    }

    private void submit(String old, String fresh, String confirm) {
        ((EditText) act.findViewById(R.id.passwordmodify_old_password_et)).setText(old);
        ((EditText) act.findViewById(R.id.passwordmodify_new_password_et)).setText(fresh);
        ((EditText) act.findViewById(R.id.passwordmodify_confirm_password_et)).setText(confirm);
        act.findViewById(R.id.passwordmodify_submit_btn).performClick();
        passTime();
    }

    private CharSequence error(int id) {
        return ((TextInputLayout) act.findViewById(id)).getError();
    }

    @Test
    public void aValidChangeIsSentAndClosesTheScreen() throws Exception {
        assertEquals("13800000000", Screens.text(act.getWindow().getDecorView(), R.id.passwordmodify_account_tv));
        replies.put("my/change_password", "{\"status\":0}");
        submit("old111", "new222", "new222");
        JSONObject sent = JSON.parseObject(Screens.body(server, "my/change_password"));
        assertEquals("old111", sent.getString("oldPassword"));
        assertEquals("new222", sent.getString("newPassword"));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void badFieldsShowTheirErrorsAndSendNothing() throws Exception {
        // An empty current password and a five-character new one both fail. The confirm field
        // matches, so no error is checked there.
        submit("", "12345", "12345");
        assertEquals("当前密码不能为空", String.valueOf(error(R.id.passwordmodify_old_password_til)));
        assertEquals("新密码应为6到20位", String.valueOf(error(R.id.passwordmodify_new_password_til)));
        // 21 characters is one over the limit. The current password is now filled, so its error is
        // cleared.
        submit("old111", "123456789012345678901", "x");
        assertNull(error(R.id.passwordmodify_old_password_til));
        assertEquals("新密码应为6到20位", String.valueOf(error(R.id.passwordmodify_new_password_til)));
        // Both passwords now have valid lengths, so only the mismatched confirm field is flagged.
        submit("old111", "new222", "new333");
        assertNull(error(R.id.passwordmodify_new_password_til));
        assertEquals("确认密码必须与新密码一致", String.valueOf(error(R.id.passwordmodify_confirm_password_til)));
        // None of the three invalid submits reached the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aRefusedChangeAlertsAndStays() throws Exception {
        replies.put("my/change_password", "{\"status\":1}");
        // A non-zero status keeps the screen open and shows an alert.
        submit("old111", "new222", "new222");
        assertFalse(act.isFinishing());
        assertEquals("密码修改失败，请稍后再试。", latestAlert());
    }

    private String latestAlert() {
        return ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getContentView().getText().toString();
    }
}
