/*
 * Checks the statistics screen for a company-3 user. By default it loads an overview and a
 * shared-product list for today. Both requests are matched by their full path including the query,
 * so a reply only reaches the screen when userId and date range match exactly. The first list row
 * is a header holding the figures grid, product rows follow it, and the period popup reloads with
 * a wider range.
 */
package me.priviza.youyouyun.module.statistics;

import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.util.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StatisticsTest extends AppTestBase {

    /**
     * Computed when the test instance is created, in the same yyyy-MM-dd form the screen puts in
     * its range.
     */
    private final String today = UIHelper.formatDate("yyyy-MM-dd", System.currentTimeMillis());

    @Before
    public void signIn() {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
    }

    private StatisticsActivity open() {
        StatisticsActivity act = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        passTime();
        return act;
    }

    @Test
    public void todaysFiguresAndSharedProductsAreShown() {
        // The range is today to today, joined by a URL-encoded comma (%2C).
        String query = "&userId=7&between=" + today + "%2C" + today;
        replies.put("statistics?type=overview" + query, "{\"status\":0,\"result\":{\"datas\":{\"orders\":12,\"partners\":4}}}");
        // Two identical product rows are sent on purpose to check that a repeated product shows
        // once.
        replies.put("statistics?type=product_share_info" + query, "{\"status\":0,\"result\":{\"datas\":["
                + "{\"productName\":\"宽带\",\"uvs\":9,\"orders\":2,\"pvs\":30,\"shares\":5},"
                + "{\"productName\":\"宽带\",\"uvs\":9,\"orders\":2,\"pvs\":30,\"shares\":5}]}}");
        StatisticsActivity act = open();

        RecyclerView list = act.findViewById(R.id.statistics_share_product_rv);
        // Row 0 of the list is the header, and the figures grid inside it holds orders at index 1
        // and partners at index 8.
        RecyclerView figures = row(list, 0).findViewById(R.id.statistics_preview_rv);
        assertEquals("12", text(row(figures, 1), R.id.item_statistics_value));
        assertEquals("4", text(row(figures, 8), R.id.item_statistics_value));
        View product = row(list, 1);
        assertEquals("宽带", text(product, R.id.item_statistics_share_product_title_tv));
        assertEquals("成交订单数:2", text(product, R.id.item_statistics_share_product_orders_tv));
        // One header plus one product: the duplicate was merged, giving a count of 2 rather than
        // 3.
        assertEquals("the repeated row shows once", 2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, act.findViewById(R.id.statistics_empty_iv).getVisibility());
    }

    @Test
    public void theTotalPeriodReloadsFromTheFixedStartAndAnEmptyListShowsThePicture() throws Exception {
        // Only the total-period reply is registered, ranging from a fixed start day to today, so
        // the default today-only load gets no matching reply.
        replies.put("statistics?type=product_share_info&userId=7&between=2016-10-01%2C" + today,
                "{\"status\":0,\"result\":{\"datas\":[]}}");
        StatisticsActivity act = open();
        act.findViewById(R.id.toolbar_menu1_tv).performClick();
        // The popup's content view is itself the RecyclerView of periods, and index 4 is the total
        // period.
        RecyclerView menu = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View total = row(menu, 4);
        assertEquals("all five periods show at once", 5, menu.getChildCount());
        total.performClick();
        passTime();

        // After the reload the header title is prefixed with the total label, and the empty
        // product list shows the empty picture.
        assertEquals("总计" + UIHelper.getString(R.string.statistics_share_product),
                text(row((RecyclerView) act.findViewById(R.id.statistics_share_product_rv), 0), R.id.statistics_share_product_tv));
        assertEquals(View.VISIBLE, act.findViewById(R.id.statistics_empty_iv).getVisibility());
    }
}
