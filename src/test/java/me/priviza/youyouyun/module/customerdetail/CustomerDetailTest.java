/*
 * Exercises the customer detail screen for customer u9: the header built from the details reply,
 * the remark list, sending and deleting remarks, and the alerts after a failed reply. The screen
 * is one RecyclerView: row 0 is the customer header and later rows are work-log remarks. open()
 * signs in, registers the details reply, builds the screen and keeps the activity and list in
 * fields for the tests.
 */
package me.priviza.youyouyun.module.customerdetail;

import static me.priviza.youyouyun.module.Screens.body;
import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Arrays;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.customerintention.CustomerIntentionListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CustomerDetailTest extends AppTestBase {

    /**
     * Set by open(), or directly by a test that builds the screen itself.
     */
    private CustomerDetailActivity act;
    private RecyclerView list;

    private void open() {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
        // purpose and target are JSON strings nested inside the JSON, holding two product ids and
        // two tag objects. buyRating 1, level 7 and sumOrder 0 drive the header texts and the
        // orders tap checked below.
        replies.put("customer/details", "{\"status\":0,\"result\":{\"customer\":{\"name\":\"李四\",\"phone\":\"13900000000\","
                + "\"sumOrder\":0,\"purpose\":\"[\\\"p1\\\",\\\"p2\\\"]\",\"buyRating\":1,\"level\":7,"
                + "\"target\":\"[{\\\"name\\\":\\\"VIP\\\"},{\\\"name\\\":\\\"老客\\\"}]\"},"
                + "\"workLogList\":[{\"id\":\"r1\",\"content\":\"已联系\",\"createAt\":1}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra(CustomerDetailActivity.KEY_CUSTOMER_ID, "u9");
        act = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        passTime();
        list = act.findViewById(R.id.customer_detail_remarks_rv);
    }

    /**
     * Content text of the newest dialog, which these screens use for their alerts.
     */
    private static String alert() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void showsTheCustomerAndOpensTheIntendedProductsButNoOrders() throws Exception {
        open();
        // The details request posts only the id passed in KEY_CUSTOMER_ID.
        assertEquals("{\"id\":\"u9\"}", body(server, "customer/details"));
        View header = row(list, 0);
        assertEquals("李四", text(header, R.id.customer_detail_name_tv));
        // Tag names are joined with a comma in the order given.
        assertEquals("VIP,老客", text(header, R.id.customer_detail_target_tv));
        // The count is the number of ids in purpose: two.
        assertEquals("2个", text(header, R.id.customer_detail_intention_tv));
        // buyRating 1 shows as 中, and level 7 gets the not-set text on the next line.
        assertEquals("中", text(header, R.id.customer_detail_buyrating_tv));
        assertEquals("未设置客户等级", text(header, R.id.customer_detail_level_tv));
        // Row 1 is the first remark, placed after the header.
        assertEquals("已联系", text(row(list, 1), R.id.customerdetail_remark_item_content_tv));

        // With sumOrder 0, tapping the orders row gives a toast.
        header.findViewById(R.id.customer_detail_order_llt).performClick();
        assertEquals("暂无关联订单", ShadowToast.getTextOfLatestToast());
        header.findViewById(R.id.customer_detail_intention_llt).performClick();
        // The intended-products row opens CustomerIntentionListActivity with the ids from purpose
        // as a string list.
        Intent products = shadowOf(act).getNextStartedActivity();
        assertEquals(CustomerIntentionListActivity.class.getName(), products.getComponent().getClassName());
        assertEquals(Arrays.asList("p1", "p2"), products.getStringArrayListExtra("KEY_CUSTOMER_PHONE_IDS"));
    }

    @Test
    public void sendsARemarkButNotAnEmptyOne() throws Exception {
        open();
        // Takes the details request off the server; only the later save request is checked.
        body(server, "customer/details");
        // With nothing typed, send raises an alert instead of saving.
        act.findViewById(R.id.customer_detail_remark_send_btn).performClick();
        assertEquals("输入的备注不能为空！", alert());

        replies.put("customer/trackingLog/save", "{\"status\":0}");
        ((EditText) act.findViewById(R.id.customer_detail_remark_content_et)).setText("明天再联系");
        act.findViewById(R.id.customer_detail_remark_send_btn).performClick();
        passTime();
        // The save posts the typed text together with the customer id.
        assertEquals("{\"content\":\"明天再联系\",\"customerId\":\"u9\"}", body(server, "customer/trackingLog/save"));
        assertEquals("添加客户备注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesALongPressedRemarkAfterConfirming() throws Exception {
        open();
        // Status -1 makes the delete fail, so the failure alert is expected.
        replies.put("customer/trackingLog/delete", "{\"status\":-1}");
        // Long-pressing remark r1 opens a confirm dialog, and its positive button confirms the
        // delete.
        row(list, 1).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        // The delete posts the customer id together with the remark id.
        assertEquals("{\"customerId\":\"u9\",\"id\":\"r1\"}", body(server, "customer/trackingLog/delete"));
        assertEquals("抱歉，备注删除失败，请稍后重试。", alert());
    }

    @Test
    public void aFailedLoadShowsTheAlert() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra(CustomerDetailActivity.KEY_CUSTOMER_ID, "u9");
        // Built without signing in and without a details reply, so loading fails.
        Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup();
        passTime();
        assertEquals("抱歉，该客户信息获取失败，请稍后重试。", alert());
    }

    @Test
    public void afterAFailedLoadTappingTheOrdersOpensNothing() {
        // Signed in without a company and with no details reply. The header row still exists, but
        // tapping its orders row must start nothing.
        Screens.signIn("\"userid\":\"7\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerDetailActivity.class)
                .putExtra(CustomerDetailActivity.KEY_CUSTOMER_ID, "u9");
        act = Robolectric.buildActivity(CustomerDetailActivity.class, intent).setup().get();
        passTime();
        list = act.findViewById(R.id.customer_detail_remarks_rv);
        row(list, 0).findViewById(R.id.customer_detail_order_llt).performClick();
        assertNull(nextStarted());
    }
}
