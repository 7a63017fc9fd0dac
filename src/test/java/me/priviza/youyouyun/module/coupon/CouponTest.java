/*
 * Checks the coupon screens: the online coupon list and its detail, the tabbed coupon screen, the
 * empty view when the list fails, and the password coupon list and its detail. Each case queues
 * replies by path, opens a screen, lets requests finish with passTime and taps rows through
 * tapRow. next reads the intent a tap started, and that intent then opens the following screen.
 * The @Before sets the user directly in SKApplication.
 */
package me.priviza.youyouyun.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.module.coupon.coupondetail.CouponDetailActivity;
import me.priviza.youyouyun.module.coupon.onlinecoupon.OnlineCouponActivity;
import me.priviza.youyouyun.module.coupon.passwordcoupon.PasswordCouponActivity;
import me.priviza.youyouyun.module.coupon.passwordcoupondetail.PasswordCouponDetailActivity;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CouponTest extends AppTestBase {

    @Before
    public void signedIn() {
        SKApplication.setUser(JSON.parseObject("{\"user\":{\"userid\":\"7\",\"companyId\":\"3\"}}", UserModel.class));
    }

    /**
     * Reads the text of the first view with this id found in the activity.
     */
    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Lays out the list and taps its row at the position. */
    private static void tapRow(Activity act, int listId, int position) {
        RecyclerView list = act.findViewById(listId);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void onlineCouponsShowValueAndWhatIsLeftAndOpenTheirDetail() throws Exception {
        // For type 0 the limit value is shown as money, "¥50", and the count left is amount minus
        // useAmount, 10 − 3 = 7.
        replies.put("coupon/list", "{\"status\":0,\"result\":{\"coupons\":[{\"id\":\"c1\",\"name\":\"满减\",\"type\":0,"
                + "\"limitValue\":50,\"amount\":10,\"useAmount\":3},{\"id\":\"c2\",\"type\":1,\"limitValue\":85}]}}");
        OnlineCouponActivity act = Robolectric.buildActivity(OnlineCouponActivity.class).setup().get();
        passTime();
        tapRow(act, R.id.coupon_content_rv, 0);
        assertEquals("¥50", text(act, R.id.item_coupon_money_tv));
        assertEquals("剩余：7张", text(act, R.id.item_coupon_amount_tv));
        Intent detail = next();
        // The tapped coupon's id travels in the "cid" extra, and the detail screen sends it back
        // in its request as "id".
        assertEquals("c1", detail.getStringExtra("cid"));

        // A type 1 coupon shows its limit value as a discount: 80 becomes "8折", and 85 further
        // down becomes "8.5折".
        replies.put("coupon/detail/list", "{\"status\":0,\"result\":{\"coupon\":{\"id\":\"c1\",\"type\":1,\"limitValue\":80,"
                + "\"useProductName\":\"宽带\",\"descr\":\"规则\"}}}");
        CouponDetailActivity shown = Robolectric.buildActivity(CouponDetailActivity.class, detail).setup().get();
        passTime();
        RecordedRequest request;
        // The server may have received other requests first, so they are skipped until the detail
        // request comes up.
        do {
            request = server.takeRequest(1, TimeUnit.SECONDS);
        } while (!request.getPath().endsWith("coupon/detail/list"));
        assertEquals("c1", JSON.parseObject(request.getBody().readUtf8()).getString("id"));
        assertEquals("8折", text(shown, R.id.item_coupon_money_tv));
        // The product name fills the sentence "此券仅用于…".
        assertEquals("此券仅用于宽带", text(shown, R.id.item_coupon_des_tv));
    }

    @Test
    public void theFirstTabOfTheCouponScreenIsTheOnlineCouponList() {
        replies.put("coupon/list", "{\"status\":0,\"result\":{\"coupons\":[{\"id\":\"c1\",\"type\":0,\"limitValue\":50,\"amount\":10}]}}");
        CouponActivity act = Robolectric.buildActivity(CouponActivity.class).setup().get();
        passTime();

        ViewPager pages = act.findViewById(R.id.coupon_content_vp);
        // No page of the pager may contain a coupon_content_tlt view; the list on the first page
        // is then checked to be the online one.
        for (int i = 0; i < pages.getChildCount(); i++) {
            assertNull(pages.getChildAt(i).findViewById(R.id.coupon_content_tlt));
        }
        tapRow(act, R.id.coupon_content_rv, 0);
        assertEquals("¥50", text(act, R.id.item_coupon_money_tv));
    }

    @Test
    public void failedOnlineListShowsTheEmptyView() {
        // No coupon/list reply is queued, and the case expects that to end in the empty view with
        // its text.
        OnlineCouponActivity act = Robolectric.buildActivity(OnlineCouponActivity.class).setup().get();
        passTime();
        assertEquals(View.VISIBLE, act.findViewById(R.id.coupon_empty_llt).getVisibility());
        assertEquals("暂未有优惠券", text(act, R.id.empty_content_tv));
    }

    @Test
    public void passwordCouponOpensItsDetailWithTheCode() {
        replies.put("coupon/cipher/list", "{\"status\":0,\"result\":{\"couponciphers\":[{\"name\":\"口令券\",\"cipher\":\"AB12\","
                + "\"type\":1,\"limitValue\":85,\"useProductId\":\"p1\",\"companyId\":\"3\"}]}}");
        PasswordCouponActivity act = Robolectric.buildActivity(PasswordCouponActivity.class).setup().get();
        passTime();
        tapRow(act, R.id.password_coupon_content_rv, 0);
        assertEquals("8.5折折扣券", text(act, R.id.item_password_coupon_discount_tv));

        // The detail is built from the intent that the tapped row started, and its title and code
        // are checked without passTime.
        PasswordCouponDetailActivity detail = Robolectric.buildActivity(PasswordCouponDetailActivity.class, next()).setup().get();
        assertEquals("口令券", text(detail, R.id.password_coupon_title_tv));
        assertEquals("口令：AB12", text(detail, R.id.password_coupon_code_tv));
    }
}
