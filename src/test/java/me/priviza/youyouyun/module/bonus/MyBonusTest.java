/*
 * Opens the bonus screen for user 7. It checks the first request for the current month, the month
 * total and a row's text, then picks another month and checks the reload.
 */
package me.priviza.youyouyun.module.bonus;

import static me.priviza.youyouyun.module.Screens.body;
import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.util.CommonsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyBonusTest extends AppTestBase {

    @Test
    public void showsThisMonthsBonusesAndLoadsAnotherMonthPicked() throws Exception {
        Screens.signIn("\"userid\":\"7\"");
        replies.put("user/bonus/list", "{\"status\":0,\"result\":{\"yearMonths\":[\"2017-04\",\"2017-05\"],\"monthBonus\":12.5,"
                + "\"bonuses\":[{\"name\":\"邀请奖\",\"fromUserName\":\"李\",\"type\":0,\"sourceId\":\"13800000000\",\"money\":5}]}}");
        Activity screen = Robolectric.buildActivity(MyBonusActivity.class).setup().get();
        passTime();
        // The month is built with the same format at run time, so the expected body matches
        // whenever the test runs.
        String thisMonth = CommonsUtils.dateFormat("yyyy-MM", System.currentTimeMillis());
        assertEquals("{\"last_time\":-1,\"offset\":32767,\"ym\":\"" + thisMonth + "\"}", body(server, "user/bonus/list"));
        View decor = screen.getWindow().getDecorView();
        assertEquals("12.5", text(decor, R.id.mybonus_bonus_tv));
        // The row shows the sourceId after 手机号：.
        assertEquals("手机号：13800000000", text(row((RecyclerView) screen.findViewById(R.id.mybonus_list_rcv), 0),
                R.id.mybonus_record_order));

        screen.findViewById(R.id.mybonus_month_tv).performClick();
        // Index 0 chooses the first of the reply's yearMonths, 2017-04.
        Screens.pick(0);
        passTime();
        assertEquals("2017-04", text(decor, R.id.mybonus_month_tv));
        // body returns the latest request to the path, here the reload for the picked month.
        assertEquals("{\"last_time\":-1,\"offset\":32767,\"ym\":\"2017-04\"}", body(server, "user/bonus/list"));
    }
}
