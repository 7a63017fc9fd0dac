/*
 * Checks that the credit purchase screen opens straight onto its empty view and sends nothing to
 * the test server, even after passTime.
 */
package me.priviza.youyouyun.module.creditbuy;

import static org.junit.Assert.assertEquals;

import android.view.View;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CreditBuyTest extends AppTestBase {

    @Test
    public void opensOnTheEmptyViewWithoutAnyRequest() {
        // No reply and no sign-in are set up here; the zero request count shows the screen never
        // asked.
        CreditBuyActivity act = Robolectric.buildActivity(CreditBuyActivity.class).setup().get();
        passTime();
        assertEquals(View.VISIBLE, act.findViewById(R.id.credit_buy_empty_llt).getVisibility());
        assertEquals(0, server.getRequestCount());
    }
}
