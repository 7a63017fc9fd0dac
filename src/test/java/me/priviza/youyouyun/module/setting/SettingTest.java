/*
 * Exercises the settings screen: the feedback dialog's length check and its send, success and
 * failure paths; saving the commission switch; the analytics call after a dialog pick; and logout.
 * Each test gets a fresh activity through a kept ActivityController, so a test can drive the rest
 * of the lifecycle itself.
 */
package me.priviza.youyouyun.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.login.LoginActivity;
import me.priviza.youyouyun.util.BigDataUtils;
import me.priviza.youyouyun.util.SPUtils;
import me.priviza.youyouyun.view.SwitchView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTestBase {

    /**
     * Kept so the commission test can run pause, stop and destroy on the same activity.
     */
    private ActivityController<SettingActivity> screen;
    private SettingActivity act;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(SettingActivity.class).setup();
        act = screen.get();
        passTime();
    }

    /**
     * Opens the feedback dialog from its row, types into the dialog's EditText custom view and
     * presses the positive button. It returns the dialog so callers can check whether it closed.
     */
    private MaterialDialog sendFeedback(String text) {
        act.findViewById(R.id.setting_suggest_rlt).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView()).setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        return dialog;
    }

    @Test
    public void feedbackOfTenCharactersIsSentAndShortOneRefused() throws Exception {
        // Seven characters including the spaces, below the ten required, so only a toast appears
        // and no request is expected.
        sendFeedback("  太短了  ");
        assertEquals("意见反馈内容不少于10个字符", ShadowToast.getTextOfLatestToast());

        replies.put("my/addFeedback", "{\"status\":0}");
        MaterialDialog dialog = sendFeedback("希望增加导出报表的功能");
        // The whole request body is compared, so any added or renamed field breaks it; platform is
        // always "android" here.
        assertEquals("{\"content\":\"希望增加导出报表的功能\",\"platform\":\"android\"}", Screens.body(server, "my/addFeedback"));
        assertEquals("意见反馈发送成功，谢谢您的建议", ShadowToast.getTextOfLatestToast());
        // After a successful send the dialog must be dismissed.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusedFeedbackShowsTheAlert() {
        // No reply is registered for my/addFeedback, and the expected result is an alert dialog
        // carrying the failure text instead of a toast.
        sendFeedback("希望增加导出报表的功能");
        assertEquals("抱歉，意见反馈发送失败，请稍后再试。",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void theCommissionSwitchIsSavedOnLeaving() {
        // Starts opened, matching the default of true; one click turns it off.
        SwitchView commission = act.findViewById(R.id.setting_modify_commission_sv);
        assertTrue(commission.isOpened());
        commission.performClick();
        // The value is written only as the activity winds down, so it is read after destroy.
        // Reading false against a default of true proves it was stored.
        screen.pause().stop().destroy();
        assertEquals(false, SPUtils.get("Commission_Status", true));
    }

    @Test
    public void theTestEnvironmentSendsNoAnalytics() throws Exception {
        Screens.signIn("\"userid\":\"7\"");
        act.findViewById(R.id.setting_agreement_rlt).performLongClick();
        // Picks the first entry of the dialog opened by long-clicking the agreement row, before
        // the analytics call is made.
        Screens.row(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), 0).performClick();
        BigDataUtils.lastSignIn();
        // After that pick, lastSignIn must not send a GET to the lastSignIn analytics route.
        assertFalse(analyticsTo("GET", "lastSignIn"));
    }

    @Test
    public void logoutOpensLoginInAFreshTask() {
        act.findViewById(R.id.setting_logout_btn).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(name(LoginActivity.class), next.getComponent().getClassName());
        // Login must open with FLAG_ACTIVITY_CLEAR_TASK set, so the settings screen does not
        // remain beneath it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
