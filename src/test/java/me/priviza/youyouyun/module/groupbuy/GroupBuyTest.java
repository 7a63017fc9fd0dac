/*
 * Checks the group buy screen. The plain list comes from "groupbuy/master/list/complex", which
 * nests products under their campaign, shows a status text for each product, and opens a tapped
 * product as a web page. The cloud list goes to "groupbuy/master/list" with a transboundary
 * source. Opening either list through open() passes time, so the reply is bound before the
 * asserts.
 */
package me.priviza.youyouyun.module.groupbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.main.PushKey;
import me.priviza.youyouyun.module.webcompatibility.WebCompatibilityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GroupBuyTest extends AppTestBase {

    private GroupBuyActivity open(boolean isCloud) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBuyActivity.class).putExtra("isCloud", isCloud);
        GroupBuyActivity act = Robolectric.buildActivity(GroupBuyActivity.class, intent).setup().get();
        passTime();
        return act;
    }

    /**
     * Builds one product's JSON under campaign masterId. productName repeats the id, and
     * minLimitNum is fixed at 3, which the row shows as 3人团.
     */
    private static String detail(String id, String masterId, int status) {
        return "{\"id\":\"" + id + "\",\"masterId\":\"" + masterId + "\",\"companyId\":\"3\",\"classModel\":\"c\","
                + "\"productName\":\"" + id + "\",\"minLimitNum\":3,\"groupbuyStatus\":" + status + "}";
    }

    @Test
    public void productsShowUnderTheirCampaignWithTheirStatusAndOpenOnTheWeb() {
        // Three products belong to campaign m1 and one to m2, which is not in the master list. So
        // the m1 row must hold exactly three products, and d4 is not counted there.
        replies.put("groupbuy/master/list/complex", "{\"status\":0,\"result\":{\"groupbuyMasterList\":[{\"id\":\"m1\"}],"
                + "\"groupbuyDetailList\":[" + detail("d1", "m1", 1) + "," + detail("d2", "m1", 2) + ","
                + detail("d3", "m1", 3) + "," + detail("d4", "m2", 1) + "]}}");
        MainActivity.addPushCount(PushKey.GroupBuy);
        GroupBuyActivity act = open(false);

        // Opening the screen resets the GroupBuy count raised just before it.
        assertEquals(0, MainActivity.getPushCount(PushKey.GroupBuy));
        RecyclerView products = Screens.row((RecyclerView) act.findViewById(R.id.groupbuy_content_rv), 0)
                .findViewById(R.id.item_groupbuy_product_rv);
        assertEquals(3, products.getAdapter().getItemCount());
        View first = Screens.row(products, 0);
        assertEquals("3人团", Screens.text(first, R.id.item_groupbuy_product_favorite_tv));
        // groupbuyStatus 1 reads 去参团, 2 reads 已售罄, and 3 hides its row while the row still counts
        // in the adapter.
        assertEquals("去参团", Screens.text(first, R.id.item_groupbuy_product_status_tv));
        assertEquals("已售罄", Screens.text(Screens.row(products, 1), R.id.item_groupbuy_product_status_tv));
        assertEquals(View.GONE, Screens.row(products, 2).getVisibility());
        first.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(name(WebCompatibilityActivity.class), web.getComponent().getClassName());
        // The link is built from the product's id, companyId and classModel, taken from the detail
        // JSON.
        assertTrue(web.getStringExtra("KEY_WEB_URL").contains("group_buy?pid=d1&cid=3&classModel=c&mobile=1"));
    }

    @Test
    public void theCloudListAsksForCrossBorderCampaignsAndShowsTheEmptyView() throws Exception {
        // The reply has status 0 but no result, so the list stays empty and the empty view shows.
        replies.put("groupbuy/master/list", "{\"status\":0}");
        GroupBuyActivity act = open(true);

        assertTrue(Screens.body(server, "groupbuy/master/list").contains("\"source\":\"transboundary\""));
        assertEquals(View.VISIBLE, act.findViewById(R.id.groupbuy_empty_llt).getVisibility());
    }
}
