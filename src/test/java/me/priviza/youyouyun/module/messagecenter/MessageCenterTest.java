/*
 * Tests the message center list. open stores a user, builds the screen and lets the msg/list
 * request and its follow-up requests complete. One test checks that unread messages are reported
 * as read, that the list is ordered by sendTime with the newest first, and that taps route by
 * message type. The other checks the empty view and the toast that carries a failed reply's
 * message.
 */
package me.priviza.youyouyun.module.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.business.businesscollection.BusinessCollectionActivity;
import me.priviza.youyouyun.module.orderdetail.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MessageCenterTest extends AppTestBase {

    private MessageCenterActivity open() {
        Screens.signIn("\"userid\":\"7\"");
        MessageCenterActivity act = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        passTime();
        return act;
    }

    @Test
    public void unreadMessagesAreMarkedReadAndShownNewestFirstAndTapsOpenTheirScreens() throws Exception {
        // Message 1 is unread (receiveStatus 0), older (sendTime 1000) and of type 10, with an
        // order number in its JSON body. Message 2 is already read, newer and of type 90.
        replies.put("msg/list", "{\"status\":0,\"result\":["
                + "{\"id\":\"1\",\"type\":10,\"subject\":\"新订单\",\"body\":\"{\\\"sn\\\":\\\"S1\\\"}\",\"sendTime\":1000,\"receiveStatus\":0},"
                + "{\"id\":\"2\",\"type\":90,\"subject\":\"商机\",\"sendTime\":2000,\"receiveStatus\":1}]}");
        replies.put("msg/read", "{\"status\":0}");
        MessageCenterActivity act = open();
        // Only the id of the unread message is sent to msg/read.
        assertEquals("[\"1\"]", JSON.parseObject(Screens.body(server, "msg/read")).getString("msgIds"));
        RecyclerView list = act.findViewById(R.id.message_content_rv);
        // The newer message comes first, so row 0 is message 2.
        assertEquals("商机", Screens.text(Screens.row(list, 0), R.id.item_message_content_tv));
        Screens.row(list, 0).performClick();
        assertEquals(name(BusinessCollectionActivity.class), nextStarted());
        // Tapping the type-10 message opens order detail, with the sn taken from the message's
        // JSON body.
        Screens.row(list, 1).performClick();
        Intent order = shadowOf(act).getNextStartedActivity();
        assertEquals(name(OrderDetailActivity.class), order.getComponent().getClassName());
        assertEquals("S1", order.getStringExtra("KEY_ORDER_SN"));
    }

    @Test
    public void anEmptyListShowsTheEmptyViewAndAFailureItsMessage() {
        replies.put("msg/list", "{\"status\":0,\"result\":[]}");
        View empty = open().findViewById(R.id.message_empty_llt);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂未有新消息", Screens.text(empty, R.id.empty_content_tv));

        replies.put("msg/list", "{\"status\":1,\"message\":\"服务繁忙\"}");
        // Opening again builds a fresh screen against the error reply.
        open();
        assertEquals("服务繁忙", ShadowToast.getTextOfLatestToast());
    }
}
