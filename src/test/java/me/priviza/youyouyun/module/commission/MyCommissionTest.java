/*
 * Checks the commission screen in two states of the signed-in user. With a payout entry in
 * bankCard it loads the totals and recent records, and tapping a record opens the order detail
 * screen. Without one it sends no request and shows a dialog whose positive button closes the
 * screen.
 */
package me.priviza.youyouyun.module.commission;

import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.orderdetail.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MyCommissionTest extends AppTestBase {

    @Test
    public void withAPayoutAccountShowsTheFiguresAndRecentRecordsThatOpenTheirOrder() {
        Screens.signIn("\"userid\":\"7\",\"bankCard\":[{\"type\":2,\"account\":\"w5@example.com\"}]");
        replies.put("my/commission", "{\"status\":0,\"result\":{\"sumPrice\":100,\"sumApplMoney0\":3,\"sumApplMoney1\":7,"
                + "\"sumCommission\":2,\"lastSumCommission\":8}}");
        replies.put("my/commission/last/list", "{\"status\":0,\"page\":{\"result\":[{\"sn\":\"S1\",\"sumCommission\":3.5}]}}");
        Activity screen = Robolectric.buildActivity(MyCommissionActivity.class).setup().get();
        passTime();
        View decor = screen.getWindow().getDecorView();
        // Figures are shown as doubles, so sumPrice 100 reads 100.0, sumApplMoney0's 3 fills the
        // pending field and lastSumCommission's 8 fills the last-month field.
        assertEquals("100.0", text(decor, R.id.mycommission_sales_tv));
        assertEquals("3.0", text(decor, R.id.mycommission_pending_commission_tv));
        assertEquals("8.0", text(decor, R.id.mycommission_last_month_commission_tv));

        // The records come from my/commission/last/list, whose rows sit under page.result rather
        // than directly under result.
        View record = row((RecyclerView) screen.findViewById(R.id.mycommission_commission_recode_rcv), 0);
        assertEquals("订单号：S1", text(record, R.id.mycommission_record_order));
        record.performClick();
        assertEquals(name(OrderDetailActivity.class), nextStarted());
    }

    @Test
    public void withoutAPayoutAccountAsksToBindAndCloses() {
        Screens.signIn("\"userid\":\"7\"");
        Activity screen = Robolectric.buildActivity(MyCommissionActivity.class).setup().get();
        passTime();
        // A request count of 0 shows that the missing account stops the screen before any load is
        // made.
        assertEquals(0, server.getRequestCount());

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(screen.isFinishing());
    }
}
