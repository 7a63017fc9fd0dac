/*
 * Tests the bank card screen. With no cards, the add button shows and its dialog form binds a
 * card. With a bound card, the add button is hidden, the number is shown masked and unbinding
 * sends the number. Each test signs in as user 7 first.
 */
package me.priviza.youyouyun.module.bankcard;

import static me.priviza.youyouyun.module.Screens.body;
import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BindBankcardTest extends AppTestBase {

    /**
     * A number the screen accepts. The same number ending in 7 instead of 8 is rejected in the
     * first test.
     */
    private static final String CARD = "6222021234567890128";

    @Before
    public void signIn() {
        Screens.signIn("\"userid\":\"7\"");
    }

    private static MaterialDialog dialog() {
        // Returns the dialog shown last, so the form and its buttons are read right after the
        // click that opens them.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void addCardSendsHolderNumberAndBranchOnlyForAValidNumber() throws Exception {
        replies.put("my/card/list", "{\"status\":0,\"result\":[]}");
        replies.put("my/card/bind", "{\"status\":0}");
        Activity screen = Robolectric.buildActivity(BindBankcardActivity.class).setup().get();
        passTime();
        View add = screen.findViewById(R.id.bankcard_add_btn);
        assertEquals(View.VISIBLE, add.getVisibility());

        add.performClick();
        // The form stays the same view after a rejected submit, so its fields can be edited and
        // submitted again.
        View form = dialog().getCustomView();
        ((EditText) form.findViewById(R.id.bind_bankcard_user_name_et)).setText("王五");
        ((EditText) form.findViewById(R.id.bind_bankcard_account_et)).setText("6222021234567890127");
        ((EditText) form.findViewById(R.id.bind_bankcard_subbank_et)).setText("西湖支行");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // A number that fails the check shows 无效银行卡 in the bank name field, and nothing is sent.
        assertEquals("无效银行卡", text(form, R.id.bind_bankcard_bankname_tv));

        ((EditText) form.findViewById(R.id.bind_bankcard_account_et)).setText(CARD);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        // The bind sends idCard empty and type 1, with the holder and branch as typed.
        assertEquals("{\"account\":\"" + CARD + "\",\"idCard\":\"\",\"subBank\":\"西湖支行\",\"type\":1,\"userName\":\"王五\"}",
                body(server, "my/card/bind"));
    }

    @Test
    public void listShowsTheBoundCardMaskedAndItsUnbindSendsItsNumber() throws Exception {
        replies.put("my/card/list", "{\"status\":0,\"result\":[{\"type\":1,\"bankName\":\"中国工商银行\",\"account\":\"" + CARD + "\"}]}");
        replies.put("my/card/unbind", "{\"status\":0}");
        Activity screen = Robolectric.buildActivity(BindBankcardActivity.class).setup().get();
        passTime();
        assertEquals(View.GONE, screen.findViewById(R.id.bankcard_add_btn).getVisibility());
        View card = row((RecyclerView) screen.findViewById(R.id.bankcard_list_rcv), 0);
        // For these 19 digits the mask keeps the first four, then three star groups, then the last
        // four written as 0 and 128.
        assertEquals("6222  **** **** *** 0 128", text(card, R.id.bankcard_item_bankcard_id));

        card.findViewById(R.id.bankcard_item_unbind_tv).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        // Unbinding needs the confirm click and sends the full number with type 1.
        assertEquals("{\"account\":\"" + CARD + "\",\"type\":1}", body(server, "my/card/unbind"));
    }
}
