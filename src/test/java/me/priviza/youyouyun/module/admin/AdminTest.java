/*
 * Covers the admin screens: the order list, the order detail, the company tree and the report.
 * Each runs after signing in as user 7 of company 3. A test registers replies, builds the screen
 * and lets pending work run with passTime. It then checks the shown rows and the JSON body the
 * screen sent, which Screens.body reads back. Dialog steps act on whichever dialog was shown last,
 * so clicks must come in the order the screen opens them.
 */
package me.priviza.youyouyun.module.admin;

import static me.priviza.youyouyun.module.Screens.body;
import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.admin.admincompany.AdminCompanyActivity;
import me.priviza.youyouyun.module.admin.adminorder.AdminOrderActivity;
import me.priviza.youyouyun.module.admin.adminorderdetail.AdminOrderDetailActivity;
import me.priviza.youyouyun.module.admin.adminreport.AdminReportActivity;
import me.priviza.youyouyun.util.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AdminTest extends AppTestBase {

    @Before
    public void signIn() {
        // Company id 3 from this sign-in is the id and companyId that the company and report
        // queries carry.
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\",\"companyName\":\"总部\"");
    }

    private static MaterialDialog dialog() {
        // Returns the dialog shown last, so call it right after the click that opens the wanted
        // dialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void orderListLeavesOutFacePayOrdersFiltersByTheChosenStatusAndOpensAnOrderBySn() throws Exception {
        // Two orders come back, but the row with type 4 is left out of the list, so the adapter
        // counts 1.
        replies.put("my/order/list", "{\"status\":0,\"page\":{\"result\":[{\"id\":\"1\",\"sn\":\"S1\",\"companyName\":\"甲\",\"type\":0},"
                + "{\"id\":\"2\",\"sn\":\"S2\",\"type\":4}]}}");
        AdminOrderActivity screen = Robolectric.buildActivity(AdminOrderActivity.class).setup().get();
        passTime();
        RecyclerView list = screen.findViewById(R.id.admin_order_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("订单号：S1", text(row(list, 0), R.id.item_admin_order_id_tv));
        // The first load asks for page 1 with status -1, before any status has been chosen.
        assertEquals("{\"page\":1,\"status\":-1}", body(server, "my/order/list"));

        screen.findViewById(R.id.admin_order_status_llt).performClick();
        // The fifth row of the status dialog makes the reload ask with status 6.
        row(dialog().getRecyclerView(), 4).performClick();
        passTime();
        assertEquals("{\"page\":1,\"status\":6}", body(server, "my/order/list"));

        row(list, 0).performClick();
        // Tapping a row starts the detail screen with the order's sn under ORDER_SN, not its id.
        assertEquals("S1", shadowOf(screen).getNextStartedActivity().getStringExtra(AdminOrderDetailActivity.ORDER_SN));
    }

    @Test
    public void orderListPagesOnAfterAFailedPage() {
        // Builds thirty rows, S0 to S29. The test relies on this full first reply so that
        // scrolling to the end asks for more.
        StringBuilder rows = new StringBuilder("{\"id\":\"0\",\"sn\":\"S0\",\"type\":0}");
        for (int i = 1; i < 30; i++) {
            rows.append(",{\"id\":\"").append(i).append("\",\"sn\":\"S").append(i).append("\",\"type\":0}");
        }
        replies.put("my/order/list", "{\"status\":0,\"page\":{\"result\":[" + rows + "]}}");
        AdminOrderActivity screen = Robolectric.buildActivity(AdminOrderActivity.class).setup().get();
        passTime();
        RecyclerView list = screen.findViewById(R.id.admin_order_rv);
        // With the reply removed, the next page request fails.
        replies.remove("my/order/list");
        row(list, 0);
        list.scrollBy(0, 100000);
        passTime();
        // The reply is back. Scrolling up a little and then to the end again must load the page
        // once more, showing that the failed page did not stop paging; S30 then sits at row 30.
        replies.put("my/order/list", "{\"status\":0,\"page\":{\"result\":[{\"id\":\"30\",\"sn\":\"S30\",\"type\":0}]}}");
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        passTime();
        assertEquals("订单号：S30", text(row(list, 30), R.id.item_admin_order_id_tv));
    }

    @Test
    public void companyWithSubCompaniesOpensThemAndItsButtonReturnsIt() throws Exception {
        // Company 31 has sub-companies, so tapping its row loads id 31's children into the same
        // list. Its child 311 has none.
        replies.put("companys?business=relation&id=3&between=", "{\"status\":0,\"result\":{\"companys\":["
                + "{\"companyId\":\"31\",\"companyName\":\"分部\",\"subCompanys\":1}]}}");
        replies.put("companys?business=relation&id=31&between=", "{\"status\":0,\"result\":{\"companys\":["
                + "{\"companyId\":\"311\",\"companyName\":\"门店\",\"subCompanys\":0}]}}");
        Activity screen = Robolectric.buildActivity(AdminCompanyActivity.class).setup().get();
        passTime();
        RecyclerView list = screen.findViewById(R.id.admin_report_company_rv);
        row(list, 0).performClick();
        passTime();
        assertEquals("门店", text(row(list, 0), R.id.item_admin_report_company_title_tv));

        // The select button of a row ends the screen with RESULT_OK and that row's company id
        // under RESULT_COMPANY_ID.
        row(list, 0).findViewById(R.id.item_admin_company_select_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("311", shadowOf(screen).getResultIntent().getStringExtra("RESULT_COMPANY_ID"));
    }

    private AdminOrderDetailActivity detail(String order) {
        // Registers the detail reply, opens the detail screen for sn S1 and lets the load finish.
        // Each test passes the order JSON it needs.
        replies.put("my/order/detail", "{\"status\":0,\"result\":" + order + "}");
        Intent intent = new Intent().putExtra(AdminOrderDetailActivity.ORDER_SN, "S1");
        AdminOrderDetailActivity screen = Robolectric.buildActivity(AdminOrderDetailActivity.class, intent).setup().get();
        passTime();
        return screen;
    }

    @Test
    public void unpaidOrderDetailClosesTheOrderBySn() throws Exception {
        replies.put("my/order/close", "{\"status\":0}");
        AdminOrderDetailActivity screen = detail("{\"id\":\"1\",\"sn\":\"S1\",\"status\":0,\"buyerName\":\"王\"}");
        assertEquals("买家：王", text(screen.getWindow().getDecorView(), R.id.order_detail_buyer_tv));
        // The detail is fetched by sn alone.
        assertEquals("{\"sn\":\"S1\"}", body(server, "my/order/detail"));

        screen.findViewById(R.id.admin_order_detail_close_btn).performClick();
        passTime();
        // Closing sends the sn with an empty remark.
        assertEquals("{\"remark\":\"\",\"sn\":\"S1\"}", body(server, "my/order/close"));
    }

    @Test
    public void anInvoiceSetToNoneHidesItsTitleOnReload() throws Exception {
        AdminOrderDetailActivity screen = detail("{\"id\":\"1\",\"sn\":\"S1\",\"invoiceType\":1,\"invoiceTitle\":\"张三\"}");
        View title = screen.findViewById(R.id.order_detail_invoice_title_tv);
        assertEquals(View.VISIBLE, title.getVisibility());

        replies.put("order/modify", "{\"status\":0}");
        // Both replies are set before the click. The reload that follows the returned result must
        // find invoiceType 0.
        replies.put("my/order/detail", "{\"status\":0,\"result\":{\"id\":\"1\",\"sn\":\"S1\",\"invoiceType\":0}}");
        screen.findViewById(R.id.admin_order_detail_modify_btn).performClick();
        row(dialog().getRecyclerView(), 1).performClick();
        // The second row of the modify dialog starts another screen. Its result is faked with
        // KEY_INVOICE_TYPE 0, and the screen then reloads the detail and hides the invoice title.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("KEY_INVOICE_TYPE", 0));
        passTime();
        assertEquals(View.GONE, title.getVisibility());
    }

    @Test
    public void serviceAdminPassesATelecomOrderAwaitingCheck() throws Exception {
        replies.put("order/aduit", "{\"status\":0}");
        AdminOrderDetailActivity screen = detail("{\"id\":\"1\",\"sn\":\"S1\",\"status\":1,\"classModel\":\"dianxin\","
                + "\"flowStatus\":2,\"companyId\":\"9\"}");
        // With status 1, classModel dianxin and flowStatus 2, the submit button is hidden and the
        // audit buttons are used instead.
        assertEquals(View.GONE, screen.findViewById(R.id.admin_order_detail_submit_btn).getVisibility());

        screen.findViewById(R.id.admin_order_detail_audit_success_btn).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        // Confirming the pass sends flowStatus 4 keyed by orderId 1, not by sn.
        assertEquals("{\"flowStatus\":4,\"orderId\":\"1\"}", body(server, "order/aduit"));
    }

    @Test
    public void reportShowsTheCompanyFiguresForToday() {
        String today = UIHelper.formatDate("yyyy-MM-dd", System.currentTimeMillis());
        // Both report keys carry the range as today twice, joined by an encoded comma (%2C). The
        // date must use the same format the screen builds its query with.
        String between = today + "%2C" + today;
        replies.put("companys?business=relation&id=3&between=" + between, "{\"status\":0,\"result\":{\"companys\":["
                + "{\"companyId\":\"31\",\"companyName\":\"分部\",\"orders\":5}]}}");
        replies.put("statistics?type=company_overview&companyId=3&between=" + between,
                "{\"status\":0,\"result\":{\"datas\":{\"orders\":12,\"partners\":4}}}");
        Activity screen = Robolectric.buildActivity(AdminReportActivity.class).setup().get();
        passTime();

        RecyclerView figures = screen.findViewById(R.id.admin_report_preview_rv);
        // Row 1 of the figures is 成交订单 with orders 12, and row 8 shows partners 4. The positions
        // follow the screen's fixed order of figures.
        assertEquals("成交订单", text(row(figures, 1), R.id.item_statistics_type));
        assertEquals("12", text(row(figures, 1), R.id.item_statistics_value));
        assertEquals("4", text(row(figures, 8), R.id.item_statistics_value));
        assertEquals("5", text(row((RecyclerView) screen.findViewById(R.id.admin_report_company_rv), 0),
                R.id.item_admin_report_company_orders_tv));
        // The date label ends with the range written as today至today.
        assertTrue(text(screen.getWindow().getDecorView(), R.id.admin_report_company_date_tv).endsWith(today + "至" + today));
    }
}
