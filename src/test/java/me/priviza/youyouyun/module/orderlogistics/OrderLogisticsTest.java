/*
 * Checks the logistics tracking screen. open starts it with the sn under KEY_LOGISTICS_SN and
 * waits for the track request. track builds one JSON track entry. The list puts a header with the
 * company and shipping code at row 0 and the tracks after it.
 */
package me.priviza.youyouyun.module.orderlogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

public class OrderLogisticsTest extends AppTestBase {

    private OrderLogisticsActivity open(String sn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderLogisticsActivity.class)
                .putExtra(OrderLogisticsActivity.KEY_LOGISTICS_SN, sn);
        OrderLogisticsActivity act = Robolectric.buildActivity(OrderLogisticsActivity.class, intent).setup().get();
        passTime();
        return act;
    }

    /**
     * The values are inserted without escaping, so they must not contain quotes.
     */
    private static String track(String time, String context) {
        return "{\"time\":\"" + time + "\",\"context\":\"" + context + "\"}";
    }

    @Test
    public void tracksOfTheOrderShowNewestFirst() throws Exception {
        replies.put("my/order/track/list", "{\"status\":0,\"result\":{\"logistics_info\":{\"sn\":\"S1\","
                + "\"logisticsComp\":\"顺丰\",\"shippingCode\":\"SF9\",\"sendTime\":1},\"track_info\":["
                + track("2020-01-01 09:00:00", "揽收") + "," + track("2020-01-02 10:00:00", "签收") + "]}}");
        OrderLogisticsActivity act = open("S1");
        assertEquals("S1", JSON.parseObject(Screens.body(server, "my/order/track/list")).getString("sn"));
        RecyclerView list = act.findViewById(R.id.orderlogistics_tracks_rcv);
        assertTrue(Screens.text(Screens.row(list, 0), R.id.orderlogistics_company_name_tv).contains("顺丰"));
        assertTrue(Screens.text(Screens.row(list, 0), R.id.orderlogistics_id_tv).contains("SF9"));
        // The newest track ("签收", 2020-01-02) comes right after the header, so the screen reverses
        // the reply's order.
        assertEquals("签收", Screens.text(Screens.row(list, 1), R.id.content));
        assertEquals("揽收", Screens.text(Screens.row(list, 2), R.id.content));
    }

    @Test
    public void noTracksShowsOnePlaceholderRowAndAFailureAlerts() throws Exception {
        replies.put("my/order/track/list", "{\"status\":0,\"result\":{\"logistics_info\":{\"sn\":\"S1\"},\"track_info\":[]}}");
        RecyclerView list = open("S1").findViewById(R.id.orderlogistics_tracks_rcv);
        // A header plus one placeholder row gives two rows when track_info is empty.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("暂无物流记录", Screens.text(Screens.row(list, 1), R.id.content));

        replies.put("my/order/track/list", "{\"status\":1}");
        // A second activity is started against the failing reply, and its alert is the latest
        // dialog.
        open("S2");
        assertEquals("抱歉，物流信息获取失败，请稍后重试。",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void withoutAnSnTheScreenCloses() {
        // An empty sn closes the screen with a toast before any request is made, so the server
        // count stays at zero.
        assertTrue(open("").isFinishing());
        assertEquals("操作异常", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }
}
