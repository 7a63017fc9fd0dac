/*
 * Starts the poster screen through its static actionStart entry point and checks how the poster
 * type decides whether templates are fetched. A salesperson poster sends ad/list with type 2 and
 * offers the returned template next to the caller's own image. A counter poster sends nothing and
 * offers only its own image. A salesperson poster whose template request gets no reply still
 * offers the save prompt.
 */
package me.priviza.youyouyun.module.poster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PosterTest extends AppTestBase {

    /**
     * actionStart only starts an activity, so the started intent is taken from the application
     * shadow and handed to Robolectric. passTime lets the template request finish before the
     * choices are counted.
     */
    private PosterActivity open(int type) {
        PosterActivity.actionStart(RuntimeEnvironment.getApplication(), type, "[\"http://p/own.jpg\"]", "招募", "http://q", "http://i");
        PosterActivity act = Robolectric.buildActivity(PosterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        passTime();
        return act;
    }

    private static int choices(PosterActivity act) {
        return ((RecyclerView) act.findViewById(R.id.poster_choose_rv)).getAdapter().getItemCount();
    }

    @Test
    public void aSalespersonPosterAddsTheServersTemplatesAndACounterPosterAsksNothing() throws Exception {
        Screens.signIn("\"userid\":\"7\"");
        replies.put("ad/list", "{\"status\":0,\"result\":[{\"imagePath\":\"http://p/t1.jpg\"}]}");
        PosterActivity act = open(PosterActivity.SALESPERSON);
        assertEquals(2, JSON.parseObject(Screens.body(server, "ad/list")).getIntValue("type"));
        assertEquals(2, choices(act));
        assertEquals("招募", Screens.text(act.getWindow().getDecorView(), R.id.poster_title_tv));

        // The counter screen adds no request, so the count stays at the single ad/list call from
        // the salesperson screen.
        assertEquals(1, choices(open(PosterActivity.COUNTER)));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void aSalespersonPosterCanStillBeSavedWhenTheTemplatesFail() throws Exception {
        // No reply is registered for ad/list here, so the template fetch fails, yet the second
        // toolbar action still raises the save question.
        Screens.signIn("\"userid\":\"7\"");
        PosterActivity act = open(PosterActivity.SALESPERSON);
        act.findViewById(R.id.toolbar_menu2_tv).performClick();
        assertEquals("是否保存海报进相册？", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }
}
