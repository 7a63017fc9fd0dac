/*
 * Drives the category detail screen, opened with a category name and class id, against canned
 * product/list replies, and reads back the request bodies it sends. One test follows paging: a
 * failed page does not stop a later page 2 request, and the tapped row opens a web URL. The other
 * test checks the empty view when the first page has no rows.
 */
package me.priviza.youyouyun.module.cloudmalldetail;

import static me.priviza.youyouyun.module.Screens.body;
import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CloudMallDetailTest extends AppTestBase {

    /** A product/list reply with products named name1..nameN of ids idK. */
    static String products(String name, int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            // Every row sits in company 5 and is marked with isTransboundary 1, matching the cid=5
            // and trans=1 expected in the tapped product's URL.
            rows.append(i > 1 ? "," : "").append("{\"id\":\"").append(name).append(i).append("\",\"companyId\":\"5\",")
                    .append("\"name\":\"").append(name).append(i).append("\",\"isTransboundary\":1,\"classModel\":\"normal\"}");
        }
        return "{\"status\":0,\"result\":{\"result\":[" + rows + "]}}";
    }

    private RecyclerView open() {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudMallDetailActivity.class)
                .putExtra("name", "手机").putExtra("classId", "c9");
        CloudMallDetailActivity act = Robolectric.buildActivity(CloudMallDetailActivity.class, intent).setup().get();
        passTime();
        return act.findViewById(R.id.cloud_mall_detail_content_rv);
    }

    @Test
    public void listsTheCategoryPageByPageEvenAfterAFailedPageAndOpensATappedProduct() throws Exception {
        replies.put("product/list", products("p", 30));
        RecyclerView list = open();
        // The first request must ask for class c9, the id passed in the intent, at page 1.
        JSONObject sent = JSON.parseObject(body(server, "product/list"));
        assertEquals("c9", sent.getString("classId"));
        assertEquals(1, sent.getIntValue("page"));

        // With the reply gone, the load started by scrolling to the end fails; the small upward
        // scroll and second fling retry it. The body recorded afterwards still asks for page 2, so
        // the failed page did not move the page counter on.
        replies.remove("product/list");
        row(list, 0);
        list.scrollBy(0, 100000);
        passTime();
        replies.put("product/list", products("q", 1));
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        passTime();
        assertEquals(2, JSON.parseObject(body(server, "product/list")).getIntValue("page"));
        // Index 31 is where the single q1 row lands after the thirty p rows.
        View last = row(list, 31);
        assertEquals("q1", text(last, R.id.item_mall_product_title_tv));

        last.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(web.getStringExtra("KEY_WEB_URL").contains("pid=q1&cid=5&classModel=normal&trans=1"));
    }

    @Test
    public void anEmptyCategoryShowsTheEmptyView() {
        replies.put("product/list", products("p", 0));
        View root = open().getRootView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.cloud_mall_detail_empty_llt).getVisibility());
        assertEquals("商家暂未上架该类型商品", text(root, R.id.empty_content_tv));
    }
}
