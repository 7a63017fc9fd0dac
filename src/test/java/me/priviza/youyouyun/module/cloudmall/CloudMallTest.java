/*
 * Drives the cloud mall screen against canned replies. open() signs in, builds a class list and a
 * product page, starts the activity and returns its outer RecyclerView, whose row 0 is itself a
 * grid of category cells. The tests check the grid's last cell, which opens every top-level
 * category, and product paging that goes on after a failed page. They also check the web intent a
 * product tap starts and the empty view shown when the product list has no rows.
 */
package me.priviza.youyouyun.module.cloudmall;

import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.categoryall.CategoryAllActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CloudMallTest extends AppTestBase {

    /**
     * Builds a product/list reply of count rows whose id and name are both the prefix plus a
     * 1-based index, so products("q", 1) gives one row named q1 and a count of 0 gives an empty
     * result array.
     */
    private static String products(String name, int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            rows.append(i > 1 ? "," : "").append("{\"id\":\"").append(name).append(i).append("\",\"companyId\":\"5\",")
                    .append("\"name\":\"").append(name).append(i).append("\",\"classModel\":\"normal\"}");
        }
        return "{\"status\":0,\"result\":{\"result\":[" + rows + "]}}";
    }

    private RecyclerView open(int categories, int products) {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
        // The class list always starts with one level 2 entry; only the level 1 entries added by
        // the loop are top-level, so open(9, 1) sends ten classes of which nine are top-level.
        StringBuilder classes = new StringBuilder("{\"id\":\"sub\",\"name\":\"子类\",\"level\":\"2\"}");
        for (int i = 1; i <= categories; i++) {
            classes.append(",{\"id\":\"c").append(i).append("\",\"name\":\"类").append(i).append("\",\"level\":\"1\"}");
        }
        replies.put("product/class/list", "{\"status\":0,\"result\":{\"classes\":[" + classes + "]}}");
        replies.put("product/list", products("p", products));
        CloudMallActivity act = Robolectric.buildActivity(CloudMallActivity.class).setup().get();
        passTime();
        return act.findViewById(R.id.cloud_mall_content_rv);
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theLastOfEightCellsOpensAllTopLevelCategories() {
        // With nine top-level categories the grid's cell at index 7, the eighth, is 全部分类, and the
        // json it hands on holds all nine categories, not only those with their own cell.
        RecyclerView grid = (RecyclerView) row(open(9, 1), 0);
        View all = row(grid, 7);
        assertEquals("全部分类", text(all, R.id.item_cloud_mall_category_title_tv));
        all.performClick();
        Intent intent = next();
        assertEquals(CategoryAllActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9, JSON.parseArray(intent.getStringExtra("json")).size());
    }

    @Test
    public void productsComePageByPageEvenAfterAFailedPageAndATappedOneOpensOnTheWeb() {
        RecyclerView list = open(1, 30);
        // Removing the reply makes the next page load fail; the list is then scrolled up a little
        // and flung to the end again so a second load is tried once a one-row reply is back.
        replies.remove("product/list");
        row(list, 0);
        list.scrollBy(0, 100000);
        passTime();
        replies.put("product/list", products("q", 1));
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        passTime();
        // Index 33 is where the single q1 row lands after the thirty p rows and the rows above
        // them.
        View last = row(list, 33);
        assertEquals("q1", text(last, R.id.item_mall_product_title_tv));
        last.performClick();
        // These rows carry no isTransboundary field, and the URL built for the tapped row carries
        // trans=0.
        assertTrue(next().getStringExtra("KEY_WEB_URL").contains("pid=q1&cid=5&classModel=normal&trans=0"));
    }

    @Test
    public void noProductsShowTheEmptyView() {
        View root = open(1, 0).getRootView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.cloud_mall_empty_llt).getVisibility());
        assertEquals("商家暂未上架该类型商品", text(root, R.id.empty_content_tv));
    }
}
