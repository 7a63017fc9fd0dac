/*
 * Checks what the main screen does when opened after Screens.signIn. It binds the device for push
 * and fetches offline messages, closes other screens through TaskManager, and logs the day's
 * sign-in. It also reopens an order detail that was left open and keeps its pages working after
 * recreate. open builds the screen and runs passTime so its start-up requests finish.
 */
package me.priviza.youyouyun.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.orderdetail.OrderDetailActivity;
import me.priviza.youyouyun.util.TaskManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the main screen does when it opens, besides its pages (which have their own tests). */
public class MainTest extends AppTestBase {

    @Before
    public void signIn() {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
    }

    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        passTime();
        return main;
    }

    @Test
    public void theDeviceIsBoundForPushAndItsOfflineMessagesFetched() throws Exception {
        replies.put("my/addDevice", "{\"status\":0}");
        open();
        // The push service binds only from a screen other than sign-in, retrying each second until one shows.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        // sentBody parses the body sent to the path; the device id must be present, and the
        // offline list must have been asked for.
        assertNotNull(sentBody("my/addDevice").getString("deviceId"));
        assertNotNull(sentBody("message/offline/list"));
    }

    @Test
    public void closingTheOthersKeepsTheMainScreenAndEndsTheRest() {
        MainActivity main = open();
        FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The extra activity is registered by hand; closeOther(MainActivity.class) must finish it
        // and leave the main screen open.
        TaskManager.getInstance().addActivity(other);
        TaskManager.getInstance().closeOther(MainActivity.class);

        assertTrue(other.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void openingLogsTheDaysSignIn() throws Exception {
        open();
        // analyticsTo checks for a POST to the lastSignIn analytics path.
        assertTrue(analyticsTo("POST", "lastSignIn"));
    }

    @Test
    public void theOrderOpenWhenTheAppEndedOpensAgain() {
        // An order detail for S1 is opened first, standing for the order open when the app ended;
        // the main screen must start it again with the same KEY_ORDER_SN.
        Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("KEY_ORDER_SN", "S1")).setup();
        open();

        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(name(OrderDetailActivity.class), order.getComponent().getClassName());
        assertEquals("S1", order.getStringExtra("KEY_ORDER_SN"));
    }

    @Test
    public void aRecreatedScreenKeepsItsPagesWorking() {
        // A type 10 message shows a fixed sentence on the home page, not its content "新单".
        replies.put("msg/list", "{\"status\":0,\"result\":[{\"type\":10,\"content\":\"新单\",\"sendTime\":2,\"receiveStatus\":0}]}");
        replies.put("product/list", "{\"status\":0,\"result\":{\"result\":[]}}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate comes before passTime, so the replies land in the rebuilt instance that
        // main.get() returns.
        main.recreate();
        passTime();

        assertEquals("恭喜您，收获了一张新订单", Screens.text(main.get().getWindow().getDecorView(), R.id.home_message_two_tv));
        assertNotNull(((ViewPager) main.get().findViewById(R.id.toolbox_manage_vp)).getAdapter());
    }
}
