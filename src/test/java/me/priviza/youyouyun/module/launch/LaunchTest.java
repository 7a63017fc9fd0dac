/*
 * Checks where the launch screen routes once its delay has passed, which passTime lets happen. On
 * a first start it goes to the intro. When the intro was already seen but no user is stored, it
 * goes to sign-in. When a stored token has not expired, it goes to the main screen. The value
 * stored under last_open_version decides whether the intro shows, and the intro's button writes
 * that value before moving on to sign-in.
 */
package me.priviza.youyouyun.module.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.alibaba.fastjson.JSON;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.module.login.LoginActivity;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.newVersion.NewVersionActivity;
import me.priviza.youyouyun.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstStartShowsTheIntroWhoseButtonLeadsToSignIn() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        passTime();
        assertEquals(name(NewVersionActivity.class), nextStarted());

        NewVersionActivity intro = Robolectric.buildActivity(NewVersionActivity.class).setup().get();
        intro.findViewById(R.id.newversion_open_btn).performClick();
        assertEquals(name(LoginActivity.class), nextStarted());
        // Pressing the intro button records version 1, the same value the other tests save up
        // front to skip the intro.
        assertEquals(1, SPUtils.get("last_open_version", 0));
    }

    @Test
    public void laterStartWithNoUserGoesToSignIn() {
        SPUtils.save("last_open_version", 1);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        passTime();
        assertEquals(name(LoginActivity.class), nextStarted());
        // With no stored user the launch makes no request at all.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void storedUnexpiredTokenGoesToMain() throws Exception {
        SPUtils.save("last_open_version", 1);
        // expireAt is one hour (3600000 ms) after the current time, so the stored token counts as
        // unexpired.
        UserModel user = JSON.parseObject("{\"user\":{\"userid\":\"7\"},\"tokenInfo\":{\"accessToken\":\"t7\","
                + "\"expireAt\":" + (System.currentTimeMillis() + 3600000L) + "}}", UserModel.class);
        SKApplication.setUser(user);
        replies.put("my/profile", "{\"status\":0,\"result\":{\"userid\":\"7\",\"name\":\"王\"}}");

        Robolectric.buildActivity(LaunchActivity.class).setup();
        passTime();
        assertEquals(name(MainActivity.class), nextStarted());
        // The profile request must carry the stored access token, and its reply replaces the
        // stored user's name.
        assertEquals("t7", server.takeRequest().getHeader("Access-Token"));
        assertEquals("王", SKApplication.getUserModel().getUser().getName());
    }
}
