/*
 * Tests the order management list. The @Before method signs in, stubs a four-order reply and opens
 * the screen, so every test starts after the first page request. sent() parses the body of the
 * next recorded list request. Tests therefore call it once purely to skip a request they don't
 * inspect. Tabs, the search box and scrolling each trigger a new list request, which the tests
 * read in order.
 */
package me.priviza.youyouyun.module.ordermanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.orderdetail.HuabeiOrderDetailActivity;
import me.priviza.youyouyun.module.orderdetail.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OrderManageTest extends AppTestBase {

    private OrderManageActivity act;

    @Before
    public void open() {
        Screens.signIn("\"userid\":\"7\"");
        // S1 is a plain unpaid order, F1 has type 4, C1 has status 4, and H1 has type 5.
        replies.put("my/order/list", "{\"status\":0,\"page\":{\"result\":[{\"sn\":\"S1\",\"type\":0,\"status\":0},"
                + "{\"sn\":\"F1\",\"type\":4,\"status\":1},{\"sn\":\"C1\",\"type\":0,\"status\":4},"
                + "{\"sn\":\"H1\",\"type\":5,\"status\":1}]}}");
        act = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
        passTime();
    }

    private JSONObject sent() throws InterruptedException {
        return JSON.parseObject(Screens.body(server, "my/order/list"));
    }

    @Test
    public void ordersShowWithoutFacePayAndClosedOnesAndOpenTheirDetail() throws Exception {
        // The first load asks for page 1.
        assertEquals(1, sent().getIntValue("page"));
        RecyclerView list = act.findViewById(R.id.order_manage_content_rv);
        // Of four orders only two rows appear: F1 (type 4) and C1 (status 4) are left out.
        assertEquals(2, list.getAdapter().getItemCount());
        Screens.row(list, 0).performClick();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(name(OrderDetailActivity.class), detail.getComponent().getClassName());
        assertEquals("S1", detail.getStringExtra("KEY_ORDER_SN"));
        // H1 is type 5, so it opens the Huabei screen, which takes its sn under "sn" rather than
        // KEY_ORDER_SN.
        Screens.row(list, 1).performClick();
        detail = shadowOf(act).getNextStartedActivity();
        assertEquals(name(HuabeiOrderDetailActivity.class), detail.getComponent().getClassName());
        assertEquals("H1", detail.getStringExtra("sn"));
    }

    @Test
    public void aStatusTabAndASearchFilterTheListAndAnEmptyOneSaysSo() throws Exception {
        // Skips the initial page request.
        sent();
        replies.put("my/order/list", "{\"status\":0,\"page\":{\"result\":[]}}");
        ((TabLayout) act.findViewById(R.id.order_manage_menu_tlt)).getTabAt(3).select();
        passTime();
        // Selecting tab 3 filters by status 2.
        assertEquals(2, sent().getIntValue("status"));
        View empty = act.findViewById(R.id.order_manage_empty_llt);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // An empty result shows the empty view with its message.
        assertEquals("暂未有订单", Screens.text(empty, R.id.empty_content_tv));

        act.findViewById(R.id.toolbar_menu1_iv).performClick();
        EditText box = act.findViewById(R.id.item_order_manage_search_content_et);
        // Enter with an empty box toasts and sends nothing; the next request read is the S7
        // search.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        box.setText("S7");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        JSONObject search = sent();
        assertEquals("S7", search.getString("sn"));
        // The search keeps the status filter of the selected tab.
        assertEquals(2, search.getIntValue("status"));
        act.findViewById(R.id.item_order_manage_search_cancel_tv).performClick();
        // Cancel sends a fresh request with an empty sn.
        assertEquals("", sent().getString("sn"));
    }

    @Test
    public void theNextPageLoadsAfterAFailedOne() throws Exception {
        // Twenty rows, S0 to S19, are enough that scrolling to the end asks for another page.
        StringBuilder rows = new StringBuilder("{\"sn\":\"S0\",\"type\":0,\"status\":0}");
        for (int i = 1; i < 20; i++) {
            rows.append(",{\"sn\":\"S").append(i).append("\",\"type\":0,\"status\":0}");
        }
        replies.put("my/order/list", "{\"status\":0,\"page\":{\"result\":[" + rows + "]}}");
        ((TabLayout) act.findViewById(R.id.order_manage_menu_tlt)).getTabAt(1).select();
        passTime();
        RecyclerView list = act.findViewById(R.id.order_manage_content_rv);
        // With no reply stubbed, the page-2 request fails.
        replies.remove("my/order/list");
        Screens.row(list, 0);
        list.scrollBy(0, 100000);
        passTime();
        replies.put("my/order/list", "{\"status\":0,\"page\":{\"result\":[{\"sn\":\"S20\",\"type\":0,\"status\":0}]}}");
        // Scrolling up and back down again triggers another page-2 request, this time answered
        // with S20.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        passTime();
        // Skips the initial and tab-1 requests.
        sent();
        sent();
        // Both the failed and the retried requests ask for page 2, so the failure did not advance
        // the page counter.
        assertEquals(2, sent().getIntValue("page"));
        assertEquals(2, sent().getIntValue("page"));
        // 20 rows from the first page plus S20 gives 21.
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
