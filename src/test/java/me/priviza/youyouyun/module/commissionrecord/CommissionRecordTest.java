/*
 * Checks the commission record screen against canned replies keyed by request path, both through
 * its activity and with the fragment hosted on its own. Each case signs in, queues the month list
 * and the record list, opens the screen and calls passTime so the requests and the updates they
 * trigger finish before the asserts. Records land on pager page 0 or 1 by their delivered flag,
 * and rows are read from each page.
 */
package me.priviza.youyouyun.module.commissionrecord;

import static me.priviza.youyouyun.module.Screens.body;
import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CommissionRecordTest extends AppTestBase {

    @Test
    public void opensTheLastMonthWithItsRecordsSplitByDelivery() throws Exception {
        Screens.signIn("\"userid\":\"7\"");
        // Two months are listed, and the screen asks for the last one, "2017-05", as the body
        // check below shows.
        replies.put("my/commission/ym", "{\"status\":0,\"result\":[\"2017-04\",\"2017-05\"]}");
        replies.put("my/commission/list", "{\"status\":0,\"result\":{\"sumCommission\":9.5,\"sumPrice\":300,\"list\":["
                + "{\"sn\":\"S1\",\"commission\":4,\"delivered\":true},{\"sn\":\"S2\",\"commission\":5.5,\"delivered\":false}]}}");
        CommissionRecordActivity screen = Robolectric.buildActivity(CommissionRecordActivity.class).setup().get();
        passTime();
        assertEquals("{\"ym\":\"2017-05\"}", body(server, "my/commission/list"));
        View decor = screen.getWindow().getDecorView();
        // The year label comes from the requested month: "2017-05" gives "2017年".
        assertEquals("2017年", text(decor, R.id.mycommission_record_year_tv));
        assertEquals("9.5", text(decor, R.id.mycommission_record_sum_tv));
        // sumPrice 300 arrives as a whole number and is shown as "300.0".
        assertEquals("300.0", text(decor, R.id.mycommission_record_compare_tv));

        ViewPager pages = screen.findViewById(R.id.commissionrecord_content_vp);
        // Page 0 holds delivered records, so S1 (delivered true) is its first row.
        RecyclerView delivered = pages.getChildAt(0).findViewById(R.id.commissionrecord_commission_recode_rcv);
        assertEquals("关联订单号：S1", text(row(delivered, 0), R.id.mycommission_record_order));
        // Tapping the non-delivery tab moves the pager to page 1, where S2's commission 5.5 shows
        // with a plus sign.
        screen.findViewById(R.id.commissionrecord_non_delivery_tv).performClick();
        RecyclerView nonDelivered = pages.getChildAt(1).findViewById(R.id.commissionrecord_commission_recode_rcv);
        assertEquals("+5.5", text(row(nonDelivered, 0), R.id.mycommission_record_commission));
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void theFragmentFormShowsEachListOnItsOwnPage() {
        Screens.signIn("\"userid\":\"7\"");
        replies.put("my/commission/ym", "{\"status\":0,\"result\":[\"2017-05\"]}");
        replies.put("my/commission/list", "{\"status\":0,\"result\":{\"list\":["
                + "{\"sn\":\"S1\",\"commission\":4,\"delivered\":true},{\"sn\":\"S2\",\"commission\":5.5,\"delivered\":false}]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommissionRecordFragment fragment = CommissionRecordFragment.newInstance();
        // The presenter is built and not kept; the asserts below pass only if its constructor
        // links it to the fragment.
        new CommissionRecordPresenter(fragment);
        // commitNow adds the fragment at once, so its views exist before passTime runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        passTime();

        ViewPager pages = host.findViewById(R.id.commissionrecord_content_vp);
        RecyclerView delivered = pages.getChildAt(0).findViewById(R.id.commissionrecord_commission_recode_rcv);
        assertEquals("关联订单号：S1", text(row(delivered, 0), R.id.mycommission_record_order));
        RecyclerView nonDelivered = pages.getChildAt(1).findViewById(R.id.commissionrecord_commission_recode_rcv);
        assertEquals("关联订单号：S2", text(row(nonDelivered, 0), R.id.mycommission_record_order));
    }

    @Test
    public void aRecreatedScreenShowsTheRecordsOnTheShownPage() {
        Screens.signIn("\"userid\":\"7\"");
        replies.put("my/commission/ym", "{\"status\":0,\"result\":[\"2017-05\"]}");
        replies.put("my/commission/list", "{\"status\":0,\"result\":{\"list\":[{\"sn\":\"S1\",\"commission\":4,\"delivered\":true}]}}");
        ActivityController<CommissionRecordActivity> screen = Robolectric.buildActivity(CommissionRecordActivity.class).setup();
        passTime();
        // recreate destroys and rebuilds the activity; the second passTime lets the new instance
        // finish its own requests, and screen.get() then returns that new instance.
        screen.recreate();
        passTime();

        ViewPager pages = screen.get().findViewById(R.id.commissionrecord_content_vp);
        RecyclerView delivered = pages.getChildAt(0).findViewById(R.id.commissionrecord_commission_recode_rcv);
        assertEquals("关联订单号：S1", text(row(delivered, 0), R.id.mycommission_record_order));
    }
}
