/*
 * Drives the event invitation screen against a canned "promotion/master/list" reply. It checks the
 * request the screen sends, the rows it draws and the web link a tapped row opens. Every test goes
 * through open(), which stores the reply, raises the Event push count, starts the activity with
 * the isCloud extra and lets time pass so the reply is bound before the asserts. The push count is
 * static on MainActivity and outlives a test, so a test that leaves it raised clears it at the
 * end.
 */
package me.priviza.youyouyun.module.eventinvitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.main.PushKey;
import me.priviza.youyouyun.module.webcompatibility.WebCompatibilityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class EventInvitationTest extends AppTestBase {

    /**
     * isCloud picks which list is asked for. result is raw JSON pasted in as the reply's result
     * field, so it must be a valid JSON value such as an array.
     */
    private EventInvitationActivity open(boolean isCloud, String result) {
        replies.put("promotion/master/list", "{\"status\":0,\"result\":" + result + "}");
        // Raised before launch so the tests can see whether opening the screen resets it: the
        // plain list leaves the Event count at 0, while the cloud list leaves it at 1.
        MainActivity.addPushCount(PushKey.Event);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventInvitationActivity.class).putExtra("isCloud", isCloud);
        EventInvitationActivity act = Robolectric.buildActivity(EventInvitationActivity.class, intent).setup().get();
        passTime();
        return act;
    }

    @Test
    public void eventsAreListedTheirCountClearedAndTheTappedOneOpensOnTheWeb() throws Exception {
        // imagePath is itself a JSON array encoded as a string. Its first entry, a.png, becomes
        // the imagePath query parameter of the web link.
        EventInvitationActivity act = open(false, "[{\"id\":\"e1\",\"name\":\"品鉴会\",\"address\":\"上海\",\"imagePath\":\"[\\\"a.png\\\"]\"}]");

        assertFalse(Screens.body(server, "promotion/master/list").contains("transboundary"));
        assertEquals(0, MainActivity.getPushCount(PushKey.Event));
        View row = Screens.row((RecyclerView) act.findViewById(R.id.event_invitation_content_rv), 0);
        assertEquals("品鉴会", Screens.text(row, R.id.item_event_invitation_title_tv));
        assertEquals("地址：上海", Screens.text(row, R.id.item_event_invitation_address_tv));
        row.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(name(WebCompatibilityActivity.class), web.getComponent().getClassName());
        // The plain list sends no transboundary source, and its link carries trans=false.
        assertTrue(web.getStringExtra("KEY_WEB_URL").contains("sk_promotion.html?pid=e1&mobile=1&imagePath=a.png&trans=false"));
    }

    @Test
    public void anEventWithoutImagesOpensWithAnEmptyImagePath() throws Exception {
        EventInvitationActivity act = open(false, "[{\"id\":\"e1\",\"name\":\"品鉴会\",\"imagePath\":\"[]\"}]");
        Screens.row((RecyclerView) act.findViewById(R.id.event_invitation_content_rv), 0).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An empty image array gives imagePath= with nothing after it, and the row still opens the
        // page.
        assertTrue(web.getStringExtra("KEY_WEB_URL").contains("sk_promotion.html?pid=e1&mobile=1&imagePath=&trans=false"));
    }

    @Test
    public void theCloudListAsksForCrossBorderEventsAndShowsTheEmptyView() throws Exception {
        EventInvitationActivity act = open(true, "[]");

        assertTrue(Screens.body(server, "promotion/master/list").contains("\"source\":\"transboundary\""));
        assertEquals(1, MainActivity.getPushCount(PushKey.Event));
        assertEquals(View.VISIBLE, act.findViewById(R.id.event_invitation_empty_llt).getVisibility());
        // This test leaves the count at 1, and the static count would otherwise carry into later
        // tests.
        MainActivity.clearPushCount(PushKey.Event);
    }
}
