/*
 * Starts MainActivity with a signed-in user and checks the home dashboard. Message replies become
 * fixed reminder lines, products open on the web, failed requests keep every section hidden, and
 * the shortcuts start their screens. open() writes the user, including levelSecond, before setup,
 * because the activity is built from that stored user. The Order badge depends on the static push
 * count and a refresh broadcast.
 */
package me.priviza.youyouyun.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.huabei.ConfirmOrderActivity;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.main.PushKey;
import me.priviza.youyouyun.module.ordermanage.OrderManageActivity;
import me.priviza.youyouyun.module.webcompatibility.WebCompatibilityActivity;
import me.priviza.youyouyun.util.CommonsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTestBase {

    private MainActivity open(boolean levelSecond) {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\",\"levelSecond\":" + levelSecond);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        passTime();
        return main;
    }

    private static int shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void theDashboardShowsNoticesRemindersAndProductsThatOpenOnTheWeb() {
        // The lines are fixed texts rather than the messages' content: type 10 fills the second
        // line with the new-order text, and type 11 fills the first with the closed-order text.
        // The message with receiveStatus 0 turns on the point view.
        replies.put("msg/list", "{\"status\":0,\"result\":[{\"type\":11,\"content\":\"放假\",\"sendTime\":1,\"receiveStatus\":1},"
                + "{\"type\":10,\"content\":\"新单\",\"sendTime\":2,\"receiveStatus\":0}]}");
        replies.put("product/list", "{\"status\":0,\"result\":{\"result\":[{\"id\":\"p1\",\"companyId\":\"3\",\"classModel\":\"c\",\"name\":\"茶\"}]}}");
        MainActivity main = open(false);

        assertEquals(View.VISIBLE, shown(main, R.id.home_message_rv));
        assertEquals("恭喜您，收获了一张新订单", Screens.text(main.getWindow().getDecorView(), R.id.home_message_two_tv));
        assertEquals("您有一张订单已关闭", Screens.text(main.getWindow().getDecorView(), R.id.home_message_one_tv));
        assertEquals(View.VISIBLE, shown(main, R.id.home_message_point_v));
        assertEquals(View.VISIBLE, shown(main, R.id.home_recommend_rv));
        View product = Screens.row((RecyclerView) main.findViewById(R.id.home_product_rv), 0);
        assertEquals("茶", Screens.text(product, R.id.item_home_product_name_tv));
        product.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(name(WebCompatibilityActivity.class), web.getComponent().getClassName());
        // A home product link carries trans=0 together with the product's id, companyId and
        // classModel.
        assertTrue(web.getStringExtra("KEY_WEB_URL").contains("product?pid=p1&cid=3&classModel=c&trans=0&mobile=1"));
    }

    @Test
    public void whenTheServerFailsEverySectionStaysHidden() {
        // No replies are stored, so every dashboard request fails and each section must stay GONE.
        MainActivity main = open(false);

        for (int id : new int[]{R.id.home_message_rv, R.id.home_message_llt, R.id.home_recommend_rv, R.id.home_product_rv}) {
            assertEquals(View.GONE, shown(main, id));
        }
    }

    @Test
    public void shortcutsOpenTheirScreensAndTheOrderBadgeFollowsItsCount() {
        MainActivity main = open(true);
        // With levelSecond true, the partner card is hidden.
        assertEquals(View.GONE, shown(main, R.id.home_partner_cv));
        main.findViewById(R.id.home_huabei_llt).performClick();
        assertEquals(name(ConfirmOrderActivity.class), nextStarted());

        // The count only reaches the badge once the refresh broadcast has been handled.
        MainActivity.addPushCount(PushKey.Order);
        CommonsUtils.sendBroadCast(main, "BROADCAST_REFRESH_MESSAGE");
        passTime();
        assertEquals(View.VISIBLE, shown(main, R.id.home_order_manage_count_tv));
        // Opening order management resets the Order count to 0 and hides the badge, so no static
        // count is left behind.
        main.findViewById(R.id.home_order_manage_llt).performClick();
        passTime();
        assertEquals(name(OrderManageActivity.class), nextStarted());
        assertEquals(0, MainActivity.getPushCount(PushKey.Order));
        assertEquals(View.GONE, shown(main, R.id.home_order_manage_count_tv));
    }
}
