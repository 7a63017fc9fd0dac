/*
 * Tests the partner screens. These are the partner list with its invite header, a single partner's
 * detail with sales and orders, and the photo grid used for uploads. Each test stubs the endpoint
 * replies, builds the activity and then reads rows, started intents or request bodies. alert()
 * reads the text of the latest MaterialDialog, so it must follow the step that shows that alert.
 */
package me.priviza.youyouyun.module.partner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.orderdetail.OrderDetailActivity;
import me.priviza.youyouyun.module.partner.partnerdetail.PartnerDetailActivity;
import me.priviza.youyouyun.module.partner.partnerupload.PartnerUploadActivity;
import me.priviza.youyouyun.module.poster.PosterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PartnerTest extends AppTestBase {

    @Before
    public void signIn() {
        Screens.signIn("\"userid\":\"7\"");
    }

    private static String alert() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void myPartnersAreListedAndATapOpensThatPartner() {
        // The second partner's sumMoney is the integer 3.
        replies.put("doTeam/list", "{\"status\":0,\"result\":[{\"id\":\"p1\",\"name\":\"小王\",\"sumMoney\":12.5},"
                + "{\"id\":\"p2\",\"name\":\"小李\",\"sumMoney\":3}]}");
        MyPartnerActivity act = Robolectric.buildActivity(MyPartnerActivity.class).setup().get();
        passTime();
        RecyclerView list = act.findViewById(R.id.mypartner_menber_rcv);
        // Row 0 is the invite header, so the second partner sits at row 2.
        View second = Screens.row(list, 2);
        // The amount is shown as a decimal: 3 becomes "3.0".
        assertEquals("本月成交额：3.0", Screens.text(second, R.id.mypartner_menber_sum_tv));
        second.performClick();
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(name(PartnerDetailActivity.class), detail.getComponent().getClassName());
        assertEquals("p2", detail.getStringExtra("KEY_PARTNER_ID"));
    }

    @Test
    public void theInviteHeaderOffersThePoster() {
        // No list reply is stubbed here, because only the header is used.
        MyPartnerActivity act = Robolectric.buildActivity(MyPartnerActivity.class).setup().get();
        passTime();
        // Tapping the header opens a dialog with a list of options.
        Screens.row((RecyclerView) act.findViewById(R.id.mypartner_menber_rcv), 0).performClick();
        Screens.row(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), 2).performClick();
        Intent poster = shadowOf(act).getNextStartedActivity();
        assertEquals(name(PosterActivity.class), poster.getComponent().getClassName());
        // Option row 2 opens the poster screen with type 2.
        assertEquals(2, poster.getIntExtra("type", 0));
    }

    @Test
    public void noPartnersShowsTheEmptyViewAndAFailureAlerts() {
        replies.put("doTeam/list", "{\"status\":0,\"result\":[]}");
        // The empty view is looked up before the load completes; the same view is checked after
        // passTime.
        View empty = Robolectric.buildActivity(MyPartnerActivity.class).setup().get().findViewById(R.id.my_partner_empty_llt);
        passTime();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂未有兼职销售员", Screens.text(empty, R.id.empty_content_tv));

        replies.put("doTeam/list", "{\"status\":1}");
        // A second activity is started against the failing reply, and its alert is the latest
        // dialog.
        Robolectric.buildActivity(MyPartnerActivity.class).setup();
        passTime();
        assertEquals("抱歉，兼职销售员列表获取失败，请稍后重试。", alert());
    }

    @Test
    public void aPartnersDetailShowsSalesAndItsOrdersOpen() throws Exception {
        replies.put("partner/details", "{\"status\":0,\"result\":{\"user\":{\"name\":\"小王\",\"photoUrls\":[]},"
                + "\"dayIncome\":{\"sumPrice\":1,\"sumCommission\":0.5},\"weekIncome\":{\"sumPrice\":7},"
                + "\"monthIncome\":{\"sumPrice\":30},\"salesOrderList\":[{\"sn\":\"S9\",\"createAt\":1}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartnerDetailActivity.class)
                .putExtra(PartnerDetailActivity.KEY_PARTNER_ID, "p1");
        PartnerDetailActivity act = Robolectric.buildActivity(PartnerDetailActivity.class, intent).setup().get();
        passTime();
        // The detail request sends the partner id from the intent as userId.
        assertEquals("p1", JSON.parseObject(Screens.body(server, "partner/details")).getString("userId"));
        View root = act.getWindow().getDecorView();
        assertEquals("小王", Screens.text(root, R.id.partnerdetail_name_tv));
        // The commission shown is taken from dayIncome.sumCommission.
        assertEquals("佣金：0.5", Screens.text(root, R.id.partnerdetail_today_commission_tv));
        // The monthly sum of 30 is shown as "30.0".
        assertEquals("30.0", Screens.text(root, R.id.partnerdetail_month_sum_tv));
        // Each row of the sales-order list opens the order detail for that row's sn.
        Screens.row((RecyclerView) act.findViewById(R.id.partnerdetail_order_rcv), 0).performClick();
        Intent order = shadowOf(act).getNextStartedActivity();
        assertEquals(name(OrderDetailActivity.class), order.getComponent().getClassName());
        assertEquals("S9", order.getStringExtra("KEY_ORDER_SN"));
    }

    @Test
    public void aConfirmedDeleteRemovesThePhotoAndFiveHideTheAddTile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartnerUploadActivity.class)
                .putExtra("id", "p1").putExtra("json", "[\"a\",\"b\",\"c\",\"d\",\"e\"]");
        PartnerUploadActivity act = Robolectric.buildActivity(PartnerUploadActivity.class, intent).setup().get();
        RecyclerView grid = act.findViewById(R.id.partner_upload_pic_rv);
        // Five photos fill rows 0 to 4. Row 5 is the add tile, and its image is hidden at five
        // photos.
        assertEquals(View.GONE, Screens.row(grid, 5).findViewById(R.id.item_partner_upload_pic_iv).getVisibility());

        replies.put("user/partner/deletephoto", "{\"status\":0,\"message\":\"success\"}");
        // Row 1 holds "b". The delete icon asks for confirmation before any request is sent.
        Screens.row(grid, 1).findViewById(R.id.item_partner_upload_delete_iv).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        JSONObject sent = JSON.parseObject(Screens.body(server, "user/partner/deletephoto"));
        assertEquals("p1", sent.getString("userId"));
        assertEquals("b", sent.getString("path"));
        // After deleting one photo, four photos plus the add tile give five rows.
        assertEquals(5, grid.getAdapter().getItemCount());
        // With four photos, the add tile at row 4 shows its image again.
        assertEquals(View.VISIBLE, Screens.row(grid, 4).findViewById(R.id.item_partner_upload_pic_iv).getVisibility());
    }
}
