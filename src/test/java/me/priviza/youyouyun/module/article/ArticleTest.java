/*
 * Opens the main screen, turns its pager to index 4 and checks that the news list shows the
 * reply's title. Tapping the row must start the web screen with a link built from the article.
 */
package me.priviza.youyouyun.module.article;

import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.webcompatibility.WebCompatibilityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The news as the fifth page of the main screen. */
public class ArticleTest extends AppTestBase {

    @Test
    public void listsTheArticlesAndOpensTheTappedOneOnTheWeb() {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
        // imagePaths holds space-separated paths; the link carries only the first one, a.
        replies.put("news/list", "{\"status\":0,\"result\":{\"result\":[{\"id\":\"n1\",\"title\":\"开业\",\"imagePaths\":\"a b\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_content_vp)).setCurrentItem(4);
        // The page is selected before passTime, so its list load runs in this step.
        passTime();

        View article = row((RecyclerView) main.findViewById(R.id.article_content_rv), 0);
        assertEquals("开业", text(article, R.id.item_article_title_tv));
        article.performClick();
        // The web screen is started through the application, so the intent is read from the
        // application's shadow.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebCompatibilityActivity.class.getName(), web.getComponent().getClassName());
        // The query holds the article id, mobile=true and the first image path.
        assertTrue(web.getStringExtra("KEY_WEB_URL").contains("sk_news.html?id=n1&mobile=true&imagePath=a"));
    }
}
