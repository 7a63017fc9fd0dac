/*
 * Checks the screen that lists a customer's intended products, opened with their ids in
 * KEY_CUSTOMER_PHONE_IDS. It covers the query the screen posts, the product card and the web page
 * a tap opens, the alert on a failed query, and closing at once when no ids are given.
 */
package me.priviza.youyouyun.module.customerintention;

import static me.priviza.youyouyun.module.Screens.body;
import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CustomerIntentionListTest extends AppTestBase {

    /**
     * Signs in with company 3, passes the ids as a string list extra, builds the screen and runs
     * passTime so the query has been answered.
     */
    private CustomerIntentionListActivity open(String... ids) {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerIntentionListActivity.class)
                .putStringArrayListExtra(CustomerIntentionListActivity.KEY_CUSTOMER_PHONE_IDS, new ArrayList<>(Arrays.asList(ids)));
        CustomerIntentionListActivity act = Robolectric.buildActivity(CustomerIntentionListActivity.class, intent).setup().get();
        passTime();
        return act;
    }

    @Test
    public void listsTheIntendedProductsAndOpensATappedOne() throws Exception {
        // One product p1 with isTransboundary 1 and classModel normal; imagePath is a JSON array
        // held as a string.
        replies.put("follow/product/query", "{\"status\":0,\"result\":[{\"id\":\"p1\",\"name\":\"宽带\",\"finalPrice\":99,"
                + "\"commission\":5,\"isTransboundary\":1,\"classModel\":\"normal\",\"imagePath\":\"[\\\"a.jpg\\\"]\"}]}");
        CustomerIntentionListActivity act = open("p1");
        // The ids from the intent are posted as productIds.
        assertEquals("{\"productIds\":[\"p1\"]}", body(server, "follow/product/query"));
        View card = row((RecyclerView) act.findViewById(R.id.customerintention_list_rcv), 0);
        assertEquals("宽带", text(card, R.id.item_mall_product_title_tv));
        // isTransboundary 1 shows the cloud tag on the card.
        assertEquals(View.VISIBLE, card.findViewById(R.id.item_mall_product_cloud_tv).getVisibility());
        card.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The page URL carries the product id, the signed-in company id, the class model and the
        // transboundary flag: pid=p1&cid=3&classModel=normal&trans=1.
        assertTrue(web.getStringExtra("KEY_WEB_URL").contains("pid=p1&cid=3&classModel=normal&trans=1"));
    }

    @Test
    public void aFailedQueryShowsTheAlertAndNoIdsCloseTheScreen() {
        // No reply is registered for follow/product/query, so the query fails.
        open("p1");
        assertEquals("抱歉，意向商品列表获取失败，请稍后重试。",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // With an empty id list the screen finishes at once.
        assertTrue(open().isFinishing());
    }
}
