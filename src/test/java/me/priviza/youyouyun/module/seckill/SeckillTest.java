/*
 * Checks the seckill screen's two-step load. A session list request comes first, then a product
 * list request for each session keyed by its id. The products appear in a RecyclerView nested
 * inside each session row, with sold progress, a state label and a tap that opens a web detail
 * page. The cloud flag switches the session request to cross-border sessions, and an unreadable
 * reply must still end loading with the empty view.
 */
package me.priviza.youyouyun.module.seckill;

import static me.priviza.youyouyun.module.Screens.body;
import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.webcompatibility.WebCompatibilityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SeckillTest extends AppTestBase {

    /**
     * Passes isCloud as a boolean extra, builds the activity through resume, then lets both
     * chained requests and their callbacks finish before returning.
     */
    private Activity open(boolean cloud) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeckillActivity.class).putExtra("isCloud", cloud);
        Activity act = Robolectric.buildActivity(SeckillActivity.class, intent).setup().get();
        passTime();
        return act;
    }

    @Test
    public void eachSessionShowsItsProductsWithTheirStateAndATapOpensTheDetail() throws Exception {
        replies.put("seckill/master/list", "{\"status\":0,\"result\":[{\"id\":\"s1\"}]}");
        // Two products for session s1. The first has 30 sold and 70 in stock, and the expected
        // 30.0% equals 30 of 30 + 70. The second has stock 0 and is expected to show as sold out
        // even though its seckillStatus is also 1.
        replies.put("seckill/product/list", "{\"status\":0,\"result\":{\"seckillMaster\":{},\"seckillProductList\":["
                + "{\"id\":\"s1\",\"companyId\":\"3\",\"classModel\":\"default\",\"productName\":\"宽带\",\"seckillStock\":70,"
                + "\"alreadySaleNum\":30,\"seckillStatus\":1},"
                + "{\"id\":\"s1\",\"productName\":\"手机\",\"seckillStock\":0,\"alreadySaleNum\":9,\"seckillStatus\":1}]}}");
        Activity act = open(false);
        // The product request's masterId must equal the id of the session row it loads for.
        assertEquals("s1", com.alibaba.fastjson.JSON.parseObject(body(server, "seckill/product/list")).getString("masterId"));

        // Session row 0 holds its own inner product RecyclerView, which is where product rows are
        // looked up.
        RecyclerView products = row((RecyclerView) act.findViewById(R.id.sec_kill_content_rv), 0)
                .findViewById(R.id.item_seckill_product_rv);
        View first = row(products, 0);
        assertEquals("宽带", text(first, R.id.item_seckill_product_name_tv));
        assertEquals("30.0%", text(first, R.id.item_seckill_product_progress_tv));
        assertEquals("抢购中", text(first, R.id.item_seckill_product_status_tv));
        assertEquals("已售罄", text(row(products, 1), R.id.item_seckill_product_status_tv));

        first.performClick();
        // The tap starts the web activity instead of a native screen; the URL carries masterId,
        // the product's companyId as cid, classModel and mobile=1.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(name(WebCompatibilityActivity.class), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("KEY_WEB_URL").contains("sk_seckill_detail.html?masterId=s1&cid=3&classModel=default&mobile=1"));
    }

    @Test
    public void theCloudListAsksForCrossBorderSessionsAndShowsTheEmptyViewWithoutAny() throws Exception {
        replies.put("seckill/master/list", "{\"status\":0,\"result\":[]}");
        Activity act = open(true);
        // In cloud mode the session request body gains source "transboundary"; an empty session
        // list then shows the empty view.
        assertTrue(body(server, "seckill/master/list").contains("\"source\":\"transboundary\""));
        assertEquals(View.VISIBLE, act.findViewById(R.id.sec_kill_empty_llt).getVisibility());
    }

    @Test
    public void anUnreadableSessionStopsTheLoadingAndShowsTheEmptyView() {
        replies.put("seckill/master/list", "{\"status\":0,\"result\":[{\"id\":\"s1\"}]}");
        // An HTML page in place of JSON makes the product reply unreadable.
        replies.put("seckill/product/list", "<html>");
        Activity act = open(false);
        // The SwipeRefreshLayout is the first child of the content frame, and it must have stopped
        // refreshing despite the parse failure.
        assertFalse(((SwipeRefreshLayout) ((ViewGroup) act.findViewById(R.id.seckill_content_flt)).getChildAt(0)).isRefreshing());
        assertEquals(View.VISIBLE, act.findViewById(R.id.sec_kill_empty_llt).getVisibility());
    }
}
