package me.priviza.youyouyun.module.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.module.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;

/** What the main screen does when it opens, besides its pages (which have their own tests). */
public class MainTest extends AppTestBase {

    private MainActivity open() {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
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

        assertNotNull(sentBody("my/addDevice").getString("deviceId"));
        assertNotNull(sentBody("message/offline/list"));
    }
}
