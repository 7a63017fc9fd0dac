/*
 * Checks that the commission entry on the income screen depends on the user's bound payout
 * accounts. open() stores a user whose bankCard array comes from the test, builds the activity and
 * taps the commission entry at once. With no account, a prompt that cannot be cancelled is shown.
 * With an Alipay-type card, the commission records open.
 */
package me.priviza.youyouyun.module.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.module.commissionrecord.CommissionRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class IncomeTest extends AppTestBase {

    /**
     * bankCards is raw JSON for the user's bankCard array, so it must be a valid JSON array.
     */
    private IncomeActivity open(String bankCards) {
        SKApplication.setUser(JSON.parseObject("{\"user\":{\"userid\":\"7\",\"companyId\":\"3\",\"bankCard\":" + bankCards + "}}",
                UserModel.class));
        IncomeActivity act = Robolectric.buildActivity(IncomeActivity.class).setup().get();
        act.findViewById(R.id.income_commission_llt).performClick();
        return act;
    }

    @Test
    public void withNoPayoutAccountCommissionStaysShutBehindAPrompt() {
        IncomeActivity act = open("[]");

        assertEquals(View.VISIBLE, act.findViewById(R.id.income_bankcard_status_tv).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.income_alipay_status_tv).getVisibility());
        // No screen is started; only the prompt appears.
        assertNull(nextStarted());
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.getContentView().getText().toString().startsWith("为确保及时核发佣金"));
        // The prompt cannot be dismissed by cancelling, so it must be answered.
        assertFalse(shadowOf(prompt).isCancelable());
    }

    @Test
    public void aBoundAlipayAccountOpensTheCommissionRecords() {
        // A card of type 2 counts as the Alipay account. Its status label turns INVISIBLE while
        // the bank card label stays VISIBLE, and the records screen opens.
        IncomeActivity act = open("[{\"type\":2}]");

        assertEquals(View.VISIBLE, act.findViewById(R.id.income_bankcard_status_tv).getVisibility());
        assertEquals(View.INVISIBLE, act.findViewById(R.id.income_alipay_status_tv).getVisibility());
        assertEquals(name(CommissionRecordActivity.class), nextStarted());
    }
}
