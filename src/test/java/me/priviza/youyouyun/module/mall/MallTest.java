/*
 * Tests the mall page of the main screen. Setup stores a user, queues a category list with one
 * level-one and one level-two class plus a two-product list, and switches the main pager to page
 * 1. Tests then read the tab bar and the product rows. They also read the product/list requests
 * the server recorded, which pageAskedFor drains to learn which page was requested for a category.
 */
package me.priviza.youyouyun.module.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.webcompatibility.WebCompatibilityActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MallTest extends AppTestBase {

    private MainActivity main;
    private RecyclerView list;

    /**
     * Builds a product/list reply of count rows whose id and name are the prefix plus the row
     * index; for example, products("p", 2) gives rows p0 and p1. The reported size is always 30,
     * whatever count is.
     */
    private static String products(String prefix, int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Skipping the comma before the first row keeps the array valid JSON.
            rows.append(i == 0 ? "" : ",").append("{\"id\":\"").append(prefix).append(i).append("\",\"name\":\"")
                    .append(prefix).append(i).append("\"}");
        }
        return "{\"status\":0,\"result\":{\"size\":30,\"result\":[" + rows + "]}}";
    }

    @Before
    public void openTheMallPage() throws Exception {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
        replies.put("product/class/list", "{\"status\":0,\"result\":{\"classes\":[{\"id\":\"c1\",\"name\":\"数码\",\"level\":\"1\"},"
                + "{\"id\":\"c2\",\"name\":\"手机\",\"level\":\"2\"}]}}");
        replies.put("product/list", products("商品", 2));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_content_vp)).setCurrentItem(1);
        passTime();
        list = main.findViewById(R.id.mall_content_rv);
    }

    /** The page of the last product/list request not read yet that asked for the category, or 0. */
    private int pageAskedFor(String classId) throws InterruptedException {
        int page = 0;
        RecordedRequest r;
        // Reads every queued request and waits up to a second for each, so it returns only after
        // the server has had no request for that long. Later matches overwrite earlier ones.
        while ((r = server.takeRequest(1, TimeUnit.SECONDS)) != null) {
            if (r.getPath().endsWith("/product/list")) {
                JSONObject body = JSON.parseObject(r.getBody().readUtf8());
                // Requests for other categories leave page unchanged, so with no match the result
                // stays 0.
                page = classId.equals(body.getString("classId")) ? body.getIntValue("page") : page;
            }
        }
        return page;
    }

    private TabLayout tabs() {
        return main.findViewById(R.id.mall_category_tlt);
    }

    @Test
    public void theMallShowsCategoryTabsAndProductsThatOpenTheirPage() throws Exception {
        // Four tabs in all. The level-one class sits at index 2, and a further tab follows it at
        // index 3.
        assertEquals(4, tabs().getTabCount());
        assertEquals("数码", tabs().getTabAt(2).getText());
        assertEquals("云商", tabs().getTabAt(3).getText());
        // In this view, row 2 shows the product with index 1, so the product rows start one
        // position in.
        assertEquals("商品1", Screens.text(Screens.row(list, 2), R.id.item_mall_product_title_tv));
        Screens.row(list, 2).performClick();
        assertEquals(name(WebCompatibilityActivity.class), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCategoryLoadsItsProductsAndItsNextPageEvenAfterAFailedOne() throws Exception {
        // An empty product list for the chosen category must show the empty view with its message.
        replies.put("product/list", "{\"status\":0,\"result\":{\"result\":[]}}");
        tabs().getTabAt(2).select();
        passTime();
        // The first request for a category asks for page 1.
        assertEquals(1, pageAskedFor("c1"));
        View empty = main.findViewById(R.id.mall_empty_llt);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("商家暂未上架该类型商品", Screens.text(empty, R.id.empty_content_tv));

        // Sixty rows fill the first page. Going to tab 1 and back to tab 2 reloads the category
        // with this reply.
        replies.put("product/list", products("数码", 60));
        tabs().getTabAt(1).select();
        tabs().getTabAt(2).select();
        passTime();
        Screens.row(list, 0);
        // Removing the reply makes the scroll-triggered request for page 2 fail.
        replies.remove("product/list");
        list.scrollBy(0, 100000);
        passTime();
        assertEquals(2, pageAskedFor("c1"));
        replies.put("product/list", products("下一页", 1));
        // Scrolling back a little and down again triggers the load once more. It must ask for page
        // 2 again, not 3, because the failed page was never added.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        passTime();
        assertEquals(2, pageAskedFor("c1"));
        // The retried page is appended after the sixty earlier rows, so its first product sits at
        // row 60.
        assertEquals("下一页0", Screens.text(Screens.row(list, 60), R.id.item_mall_product_title_tv));
    }
}
