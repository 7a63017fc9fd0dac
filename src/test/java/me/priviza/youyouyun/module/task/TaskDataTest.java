/*
 * Checks the batch report list and the report detail screen through the shared task base: open
 * builds a screen with extras, body reads the next request to a route, and nextIntent reads the
 * started activity. The list sends a sort key that the popup menu changes. The detail screen asks
 * for a company's batch overview when the user is an admin, and the user's own month otherwise.
 */
package me.priviza.youyouyun.module.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.task.taskdata.TaskDataActivity;
import me.priviza.youyouyun.module.task.taskdatadetail.TaskDataDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class TaskDataTest extends TaskTestBase {
    /**
     * A canned overview reply shared by the admin route and the user's own route: target 50, with
     * 3 accepted, 1 not accepted, 2 finished and 2 unfinished.
     */
    private static final String REPORT = "{\"status\":0,\"result\":{\"batchName\":\"一批\",\"tar\":\"50\",\"acceptedNum\":3,"
            + "\"unacceptNum\":1,\"finishNum\":2,\"unfinishNum\":2}}";

    @Test
    public void batchReportsOfTheCompanyShowTheirRatesAndSortByCompletion() throws Exception {
        replies.put("mission/report/list", "{\"status\":0,\"result\":[{\"batchId\":5,\"batchName\":\"一批\",\"tar\":\"50\","
                + "\"finishNum\":2,\"unfinishNum\":2,\"acceptedNum\":3,\"unacceptNum\":1}]}");
        TaskDataActivity data = open(TaskDataActivity.class);
        // The first load sends an empty batchName, the user's companyId and the sort "+id".
        assertEquals("{\"batchName\":\"\",\"companyId\":\"3\",\"tar\":\"+id\"}", body("mission/report/list"));
        View row = ((RecyclerView) data.findViewById(R.id.task_data_rv)).getChildAt(0);
        // The tar value "50" is shown with a percent sign as the completion rate.
        assertEquals("50%", Screens.text(row, R.id.completion_rate));
        assertEquals("未接单数：1", Screens.text(row, R.id.no_receipt));

        data.findViewById(R.id.toolbar_menu1_tv).performClick();
        passTime();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RecyclerView) menu.getChildAt(0)).getChildAt(1).performClick();
        passTime();
        assertEquals("{\"batchName\":\"\",\"companyId\":\"3\",\"tar\":\"-tar\"}", body("mission/report/list"));

        // Uses the row found before the re-sort. The numeric batchId 5 reaches the detail as the
        // string "5", and isAdmin is passed as true.
        row.performClick();
        Intent detail = nextIntent();
        assertEquals(name(TaskDataDetailActivity.class), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("batchId"));
        assertTrue(detail.getBooleanExtra("isAdmin", false));
    }

    @Test
    public void adminsSeeAcceptanceAndPickACompanyOthersSeeTheirMonth() throws Exception {
        replies.put("mission/batch/company/list", "{\"status\":0,\"result\":[{\"companyId\":\"8\",\"companyName\":\"乙公司\"}]}");
        replies.put("mission/report/overview", REPORT);
        replies.put("mission/my/report/overview", REPORT);
        TaskDataDetailActivity admin = open(TaskDataDetailActivity.class, "batchId", "5", "isAdmin", true);
        // The admin detail first asks for the batch overview under the user's own company, 3.
        assertEquals("{\"batchId\":\"5\",\"companyId\":\"3\"}", body("mission/report/overview"));
        assertEquals("完成率：50%", Screens.text(admin.getWindow().getDecorView(), R.id.completion_rate));
        assertEquals("已接单：3", Screens.text(admin.getWindow().getDecorView(), R.id.receipt));

        admin.findViewById(R.id.switch_batch).performClick();
        passTime();
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.type_rv)).getChildAt(0).performClick();
        passTime();
        assertEquals("{\"batchId\":\"5\",\"companyId\":\"8\"}", body("mission/report/overview"));

        // A non-admin with an empty batchId asks for their own report instead.
        TaskDataDetailActivity mine = open(TaskDataDetailActivity.class, "batchId", "", "isAdmin", false);
        String month = body("mission/my/report/overview");
        // The own report spans from the first day of a month to a full end date, checked by
        // pattern because both depend on the current date.
        assertTrue(month, month.matches("\\{\"batchId\":\"\",\"endDay\":\"\\d{4}-\\d\\d-\\d\\d\",\"startDay\":\"\\d{4}-\\d\\d-01\"}"));
        // Non-admins lose the accepted count but keep the data block.
        assertEquals(View.GONE, mine.findViewById(R.id.receipt).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.data_llt).getVisibility());
    }
}
