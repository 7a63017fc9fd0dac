/*
 * Checks the Alipay binding screen. It loads the user's cards on open and refuses an empty name
 * with a toast. On a confirmed bind it sends the name and account with type 2, reloads the cards
 * and locks the fields. A second test opens the screen on a card reply that has no result.
 */
package me.priviza.youyouyun.module.alipay;

import static me.priviza.youyouyun.module.Screens.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.module.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BindAlipayAccountTest extends AppTestBase {

    @Test
    public void bindSendsTheEnteredNameAndAccountAndLocksThemOnceBound() throws Exception {
        Screens.signIn("\"userid\":\"7\"");
        replies.put("my/card/list", "{\"status\":0,\"result\":[]}");
        BindAlipayAccountActivity screen = Robolectric.buildActivity(BindAlipayAccountActivity.class).setup().get();
        passTime();
        EditText name = screen.findViewById(R.id.bind_alipay_name_tv);
        EditText account = screen.findViewById(R.id.bind_alipay_account_tv);
        Button submit = screen.findViewById(R.id.bind_alipay_submit_btn);
        assertEquals("绑定", submit.getText().toString());

        submit.performClick();
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        // The one request so far is the card list from opening; the empty name is caught before
        // any bind is sent.
        assertEquals(1, server.getRequestCount());

        name.setText("王五");
        account.setText("w5@example.com");
        submit.performClick();
        // The replies are registered after the click but before the confirm, because only the
        // dialog's positive button sends the bind, and the reload follows it.
        replies.put("my/alipay/bind", "{\"status\":0}");
        replies.put("my/card/list", "{\"status\":0,\"result\":[{\"type\":2,\"userName\":\"王五\",\"account\":\"w5@example.com\"}]}");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        passTime();

        assertEquals("{\"account\":\"w5@example.com\",\"type\":2,\"userName\":\"王五\"}", body(server, "my/alipay/bind"));
        assertEquals("解除绑定", submit.getText().toString());
        assertFalse(name.isEnabled());
        // The reloaded card list is also stored on the shared user model, not only shown on
        // screen.
        assertEquals("w5@example.com", SKApplication.getUserModel().getUser().getBankCard().get(0).getAccount());
    }

    @Test
    public void aReplyWithoutCardsOpensWithoutAFailureAlert() throws Exception {
        Screens.signIn("\"userid\":\"7\"");
        replies.put("my/card/list", "{\"status\":0}");
        Robolectric.buildActivity(BindAlipayAccountActivity.class).setup();
        passTime();
        // The reply has status 0 but no result field. Afterwards the latest dialog must not be
        // showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
