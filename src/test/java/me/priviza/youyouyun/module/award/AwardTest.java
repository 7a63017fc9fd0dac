/*
 * Checks the award list screen in the two forms chosen by the isCloud extra. It covers the request
 * body, the row texts and the link opened when a row is tapped.
 */
package me.priviza.youyouyun.module.award;

import static me.priviza.youyouyun.module.Screens.body;
import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AwardTest extends AppTestBase {

    private AwardActivity open(boolean isCloud) {
        // Signs in as user 7 of company 3, opens the screen with the given isCloud and lets the
        // first load finish.
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwardActivity.class).putExtra("isCloud", isCloud);
        AwardActivity act = Robolectric.buildActivity(AwardActivity.class, intent).setup().get();
        passTime();
        return act;
    }

    @Test
    public void listsTheAwardsAndOpensTheTappedOneOnTheWeb() throws Exception {
        replies.put("award/list", "{\"status\":0,\"result\":{\"awards\":[{\"id\":\"a1\",\"companyId\":\"5\",\"name\":\"宽带\","
                + "\"finalPrice\":99.5,\"commission\":10,\"pv\":12}]}}");
        AwardActivity act = open(false);
        // The first request asks with lastTimeStamp -1 and offset 32767.
        assertEquals("{\"lastTimeStamp\":-1,\"offset\":32767}", body(server, "award/list"));

        View award = row((RecyclerView) act.findViewById(R.id.award_content_rv), 0);
        assertEquals("宽带", text(award, R.id.item_award_name));
        // finalPrice 99.5 is shown after the ¥ sign, and pv 12 as 12人浏览.
        assertEquals("¥99.5", text(award, R.id.item_award_final_price));
        assertEquals("12人浏览", text(award, R.id.item_award_pv));
        award.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The link carries the award id and the award's own companyId 5, not the signed-in company
        // 3.
        assertTrue(web.getStringExtra("KEY_WEB_URL").contains("sk_award.html?id=a1&cid=5&mobile=1"));
    }

    @Test
    public void cloudListAsksForCrossCompanyAwardsAndShowsTheEmptyViewOnFailure() throws Exception {
        // No award/list reply is registered, so the load fails and the empty view must show. The
        // body still asks with source transboundary.
        AwardActivity act = open(true);
        assertTrue(body(server, "award/list").contains("\"source\":\"transboundary\""));
        assertEquals(View.VISIBLE, act.findViewById(R.id.award_empty_llt).getVisibility());
    }
}
