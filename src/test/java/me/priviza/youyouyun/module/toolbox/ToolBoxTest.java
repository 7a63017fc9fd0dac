/*
 * Checks the toolbox page of the main screen: today's figures at the top, and the management
 * tiles, which depend on the user's roles and level. Each test signs in with its own user fields
 * and opens MainActivity on that page. The tests then click rows, send a broadcast, or read tile
 * names from the first tile page. The tile helper forces a layout of the tile pager so its first
 * page holds bound rows.
 */
package me.priviza.youyouyun.module.toolbox;

import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.main.PushKey;
import me.priviza.youyouyun.module.ordermanage.OrderManageActivity;
import me.priviza.youyouyun.module.statistics.StatisticsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The toolbox as the fourth page of the main screen. */
public class ToolBoxTest extends AppTestBase {

    /**
     * Item 3 is the fourth page of the zero-based pager. passTime lets the page's requests
     * complete before checks run.
     */
    private MainActivity open(String userFields) {
        Screens.signIn(userFields);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_content_vp)).setCurrentItem(3);
        passTime();
        return main;
    }

    /** The tile names of the first page of management tiles. */
    private List<String> tiles(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.toolbox_manage_vp);
        // An exact 480 by 800 measure and layout makes the pager create its first page and that
        // page's rows. Without it, getChildAt(0) would find no page.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        RecyclerView page = (RecyclerView) pager.getChildAt(0);
        List<String> names = new ArrayList<>();
        // Names are collected in adapter order, so index 0 is the first tile.
        for (int i = 0; i < page.getAdapter().getItemCount(); i++) {
            names.add(text(row(page, i), R.id.item_toolbox_manager_name_tv));
        }
        return names;
    }

    @Test
    public void todaysFiguresAreShownAndOpenTheStatistics() {
        replies.put("my/statistics", "{\"status\":0,\"result\":[{\"name\":\"收入\",\"value\":\"12.50\"},"
                + "{\"name\":\"成交额\",\"value\":\"300\"},{\"name\":\"订单\",\"value\":\"4\"}]}");
        MainActivity main = open("\"userid\":\"7\",\"roles\":[]");
        RecyclerView figures = main.findViewById(R.id.toolbox_data_rv);
        View first = row(figures, 0);
        // The description is the name from the reply with a prefix added by the screen. The value
        // is shown as sent, e.g. "12.50".
        assertEquals("今日收入", text(first, R.id.item_toolbox_data_des_tv));
        assertEquals("12.50", text(first, R.id.item_toolbox_data_value_tv));
        // The third figure, "订单", shows its value 4.
        assertEquals("4", text(row(figures, 2), R.id.item_toolbox_data_value_tv));
        first.performClick();
        assertEquals(name(StatisticsActivity.class), nextStarted());
    }

    @Test
    public void aCustomerServiceMessageCountsOnTheSupportTile() {
        // Resets the customer-service count before the screen is built, so the badge reflects only
        // the broadcast below.
        MainActivity.clearPushCount(PushKey.CustomerService);
        MainActivity main = open("\"userid\":\"7\",\"roles\":[]");
        // The support tile is found by its name rather than a fixed position.
        int support = tiles(main).indexOf("在线支撑");
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("BROADCAST_RECEIVE_CUSTOMER_MESSAGE"));
        passTime();

        RecyclerView page = (RecyclerView) ((ViewPager) main.findViewById(R.id.toolbox_manage_vp)).getChildAt(0);
        // toolboxes of earlier tests in this JVM may hear the message too, so only the badge is checked
        assertEquals(View.VISIBLE, row(page, support).findViewById(R.id.item_toolbox_manager_count_tv).getVisibility());
    }

    @Test
    public void tilesLeaveOutAdminWithoutRolesAndPartnersForLevelTwoAndOpenTheirScreen() {
        // No roles and levelSecond true is the case under test: both the admin tile and the
        // part-time sales tile should be left out.
        MainActivity main = open("\"userid\":\"7\",\"roles\":[],\"levelSecond\":true");
        List<String> names = tiles(main);
        assertEquals("订单管理", names.get(0));
        assertTrue(!names.contains("管理员") && !names.contains("兼职销售员"));
        // With those two left out, the first page holds 8 tiles.
        assertEquals(8, names.size());

        ViewPager pager = main.findViewById(R.id.toolbox_manage_vp);
        // The first tile, order management, opens its own screen.
        row((RecyclerView) pager.getChildAt(0), 0).performClick();
        assertEquals(name(OrderManageActivity.class), nextStarted());
    }
}
