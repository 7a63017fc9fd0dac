/*
 * Hosts ExtensionFragment in a bare FragmentActivity with a signed-in user. It checks that the
 * five marketing tabs load the promotion list, that a tab badge follows the push counts after a
 * refresh broadcast, and that the list is requested again once the host is recreated. Screens.body
 * is called without an assert only for its own check on the recorded request to that path.
 */
package me.priviza.youyouyun.module.extension;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.main.PushKey;
import me.priviza.youyouyun.util.CommonsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ExtensionTest extends AppTestBase {

    @Test
    public void fiveMarketingTabsLoadTheirListsAndBadgeFollowsThePushCounts() throws Exception {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
        ExtensionFragment page = ExtensionFragment.newInstance();
        // setUserVisibleHint is set before the fragment is attached, so it starts out as a page
        // shown to the user.
        page.setUserVisibleHint(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found right after this
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        passTime();

        TabLayout tabs = host.findViewById(R.id.extension_menu_tlt);
        assertEquals(5, tabs.getTabCount());
        View events = tabs.getTabAt(ExtensionTab.EVENTS.getIdx()).getCustomView();
        assertEquals("活动邀请", Screens.text(events, R.id.item_extension_menu_name_tv));
        Screens.body(server, "promotion/master/list");

        // The badge is only redrawn when the refresh broadcast is handled, so the count is raised
        // first and time is passed afterwards.
        MainActivity.addPushCount(PushKey.Event);
        CommonsUtils.sendBroadCast(host, "BROADCAST_REFRESH_MESSAGE");
        passTime();
        // Cleared before the asserts so the static count cannot leak out of the test. The badge
        // keeps what it drew during the broadcast.
        MainActivity.clearPushCount(PushKey.Event);
        assertEquals(View.VISIBLE, events.findViewById(R.id.count).getVisibility());
        // The group tab has no pending count, so its badge stays GONE.
        assertEquals(View.GONE, tabs.getTabAt(ExtensionTab.GROUP.getIdx()).getCustomView().findViewById(R.id.count).getVisibility());

        host.findViewById(R.id.extension_tips).performClick();
        assertEquals("体验营销", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }

    @Test
    public void restoredTabsLoadTheirListsAgain() throws Exception {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, ExtensionFragment.newInstance()).commitNow();
        passTime();
        Screens.body(server, "promotion/master/list");

        // recreate destroys and rebuilds the activity, and the fragment comes back from saved
        // state. A second promotion list request must follow.
        host.recreate();
        passTime();
        Screens.body(server, "promotion/master/list");
    }
}
