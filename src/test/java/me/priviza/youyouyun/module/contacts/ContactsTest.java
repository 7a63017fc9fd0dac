/*
 * Checks the contacts screen's two tabs. The buddies tab is filled when the screen opens. The team
 * tab's list is requested only once the pager moves to it, and it then shows its empty view for an
 * empty result.
 */
package me.priviza.youyouyun.module.contacts;

import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactsTest extends AppTestBase {

    @Test
    public void contactsTabShowsTheBuddiesAndTeamTabItsEmptyTeam() {
        Screens.signIn("\"userid\":\"7\"");
        replies.put("buddy/list", "{\"status\":0,\"result\":[{\"name\":\"13812345678\"},{\"name\":\"\"}]}");
        replies.put("doTeam/list", "{\"status\":0,\"result\":[]}");
        ContactsActivity screen = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        passTime();
        ViewPager pages = screen.findViewById(R.id.contacts_content_vp);
        RecyclerView buddies = pages.getChildAt(0).findViewById(R.id.customer_partner_rcv);
        // A name that is a phone number is shown with its middle four digits hidden, and an empty
        // name falls back to 未命名.
        assertEquals("138****5678", text(row(buddies, 0), R.id.contacts_partner_name_tv));
        assertEquals("未命名", text(row(buddies, 1), R.id.contacts_partner_name_tv));
        // One request before the page change and two after show that the team list is fetched only
        // when its page is shown.
        assertEquals(1, server.getRequestCount());

        pages.setCurrentItem(1);
        passTime();
        assertEquals(2, server.getRequestCount());
        assertEquals(View.VISIBLE, pages.getChildAt(1).findViewById(R.id.customer_partner_empty_llt).getVisibility());
    }
}
