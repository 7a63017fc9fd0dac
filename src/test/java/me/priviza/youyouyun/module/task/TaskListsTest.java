/*
 * Checks the task list screens: a batch's tasks, the user's own tasks with picking and handing
 * out, the hub's batch tab with its catalog filter, and the handed-out tab with its status filter.
 * TASKS serves several routes, and the tests show which screens drop its handed-out entry. Every
 * request body is compared whole, with keys in alphabetical order, so any added field or changed
 * default fails the test.
 */
package me.priviza.youyouyun.module.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.module.task.taskaccuratedetail.TaskAccurateDetailActivity;
import me.priviza.youyouyun.module.task.taskbatchdata.TaskBatchDataActivity;
import me.priviza.youyouyun.module.task.taskdetail.TaskDetailActivity;
import me.priviza.youyouyun.module.task.taskminedata.TaskMineDataActivity;
import me.priviza.youyouyun.module.task.taskpartner.TaskPartnerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TaskListsTest extends TaskTestBase {
    /**
     * Two tasks: m1 has status 0 and a salesperson name, and m2 has status 2, which the screens
     * treat as handed out.
     */
    private static final String TASKS = "{\"status\":0,\"result\":["
            + "{\"id\":\"m1\",\"missionMasterId\":\"ma1\",\"name\":\"回访\",\"status\":0,\"statusName\":\"待完成\",\"userName\":\"李四\",\"createAt\":1500000000},"
            + "{\"id\":\"m2\",\"missionMasterId\":\"ma2\",\"name\":\"拜访\",\"status\":2,\"statusName\":\"已派发\",\"createAt\":1500000000}]}";

    @Test
    public void aBatchListsItsTasksOrSaysItHasNoneAndATapOpensTheTask() throws Exception {
        replies.put("mission/list", "{\"status\":0,\"result\":[]}");
        // batchId is passed here as an Integer extra, unlike the String extra the own-task screen
        // takes.
        TaskBatchDataActivity empty = open(TaskBatchDataActivity.class, "batchId", 5);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_llt).getVisibility());
        assertEquals("暂未有数据", ((TextView) empty.findViewById(R.id.empty_content_tv)).getText().toString());

        // Built as a second activity after the reply changes, since the first one has already
        // loaded the empty list.
        replies.put("mission/list", TASKS);
        TaskBatchDataActivity batch = open(TaskBatchDataActivity.class, "batchId", 5);
        RecyclerView rows = list(batch, R.id.batch_data_rv);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, batch.findViewById(R.id.empty_llt).getVisibility());
        assertEquals("{\"batchId\":5,\"catalogId\":-1,\"lastTimeStamp\":-1,\"offset\":32767,\"status\":-1}", body("mission/list"));
        // The second row opens the task detail for m2, so row order follows the reply.
        rows.getChildAt(1).performClick();
        Intent detail = nextIntent();
        assertEquals(name(TaskDetailActivity.class), detail.getComponent().getClassName());
        assertEquals("m2", detail.getStringExtra("missionId"));
    }

    @Test
    public void myTasksOfABatchHideHandedOutOnesAndOnlyTickedOnesGoToThePartnerPickerOnce() throws Exception {
        replies.put("mission/my/list", TASKS);
        TaskMineDataActivity mine = open(TaskMineDataActivity.class, "title", "一批", "batchId", "5");
        assertEquals("{\"batchId\":\"5\",\"status\":-1}", body("mission/my/list"));
        RecyclerView rows = list(mine, R.id.mission_content_rv);
        // Only m1 is listed; m2, with status 2, is hidden from the user's own tasks.
        assertEquals(1, rows.getAdapter().getItemCount());

        // With nothing ticked, submit only shows a toast and starts nothing.
        mine.findViewById(R.id.submit).performClick();
        assertEquals("请先选择需要派发的任务", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());

        // Ticking the select box of the one row sends just that task's id, along with the batch,
        // to the partner picker.
        rows.getChildAt(0).findViewById(R.id.select).performClick();
        mine.findViewById(R.id.submit).performClick();
        Intent picker = nextIntent();
        assertEquals(name(TaskPartnerActivity.class), picker.getComponent().getClassName());
        assertEquals("5", picker.getStringExtra("batchId"));
        assertEquals(Arrays.asList("m1"), picker.getStringArrayListExtra("missionIds"));

        // An OK result from the picker reloads the list with the same body. After the reload
        // nothing is ticked, so submit starts no activity.
        shadowOf(mine).receiveResult(picker, Activity.RESULT_OK, null);
        passTime();
        assertEquals("{\"batchId\":\"5\",\"status\":-1}", body("mission/my/list"));
        mine.findViewById(R.id.submit).performClick();
        assertNull(nextIntent());
    }

    @Test
    public void theBatchTabListsBatchesAndItsFilterPicksOrClearsACatalog() throws Exception {
        replies.put("mission/batch/list", "{\"status\":0,\"result\":[{\"id\":5,\"batchName\":\"一批\",\"catalogName\":\"回访\"}]}");
        replies.put("mission/catalog/list", "{\"status\":0,\"result\":[{\"id\":4,\"name\":\"回访\"}]}");
        TaskActivity hub = open(TaskActivity.class);
        // The hub loads the batch tab on opening with catalogId -1.
        assertEquals("{\"catalogId\":-1,\"lastTimeStamp\":-1,\"offset\":32767,\"status\":-1}", body("mission/batch/list"));

        hub.findViewById(R.id.toolbar_menu1_tv).performClick();
        passTime();
        RecyclerView catalogs = ShadowDialog.getLatestDialog().findViewById(R.id.type_rv);
        // The same dialog view is reused for both taps: the first picks catalog 4 and the second
        // tap on the same entry clears it back to -1.
        catalogs.getChildAt(0).performClick();
        passTime();
        assertEquals("{\"catalogId\":4,\"lastTimeStamp\":-1,\"offset\":32767,\"status\":-1}", body("mission/batch/list"));
        catalogs.getChildAt(0).performClick();
        passTime();
        assertEquals("{\"catalogId\":-1,\"lastTimeStamp\":-1,\"offset\":32767,\"status\":-1}", body("mission/batch/list"));

        list(hub, R.id.mission_content_rv).getChildAt(0).performClick();
        Intent batch = nextIntent();
        assertEquals(name(TaskBatchDataActivity.class), batch.getComponent().getClassName());
        // The batch id reaches the batch screen as an int extra.
        assertEquals(5, batch.getIntExtra("batchId", -1));
    }

    @Test
    public void theBatchFilterOpensNothingWithoutCatalogs() {
        // With no catalog reply registered, the filter button opens no dialog at all.
        TaskActivity hub = open(TaskActivity.class);
        hub.findViewById(R.id.toolbar_menu1_tv).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theHandedOutTabNamesTheSalespersonAndFiltersByStatusButNotByHandedOut() throws Exception {
        replies.put("mission/my/partner/joins/list", TASKS);
        replies.put("mission/my/status/list", "{\"status\":0,\"result\":[{\"status\":0,\"name\":\"待完成\"},{\"status\":2,\"name\":\"已派发\"}]}");
        TaskActivity hub = open(TaskActivity.class);
        // The handed-out tab is the third page of the pager, index 2.
        hub.findViewById(R.id.mission_join).performClick();
        passTime();
        ViewPager pages = hub.findViewById(R.id.mission_vp);
        RecyclerView rows = pages.getChildAt(2).findViewById(R.id.mission_content_rv);
        // Rows on this tab show the salesperson's name with a prefix.
        assertEquals("兼职销售员：李四", ((TextView) rows.getChildAt(0).findViewById(R.id.salesName)).getText().toString());

        hub.findViewById(R.id.toolbar_menu1_tv).performClick();
        passTime();
        RecyclerView statuses = ShadowDialog.getLatestDialog().findViewById(R.id.mission_mine_status_rv);
        // Of the two statuses in the reply only one is offered, since the handed-out status is
        // left out of this filter.
        assertEquals(1, statuses.getAdapter().getItemCount());
        // Consumes the tab's earlier load so the next body call returns the request made by the
        // status tap, not the earlier one.
        body("mission/my/partner/joins/list");
        statuses.getChildAt(0).performClick();
        passTime();
        assertEquals("{\"lastTimeStamp\":-1,\"offset\":32767,\"status\":0}", body("mission/my/partner/joins/list"));

        rows.getChildAt(0).performClick();
        Intent detail = nextIntent();
        assertEquals(name(TaskAccurateDetailActivity.class), detail.getComponent().getClassName());
        // A handed-out row opens the accurate detail screen with isDistribute true.
        assertTrue(detail.getBooleanExtra("isDistribute", false));
    }

    @Test
    public void secondLevelUsersHaveNoHandedOutTab() {
        // Set on the signed-in user before opening, so the hub hides the handed-out tab and builds
        // only 2 pages.
        SKApplication.getUserModel().getUser().setLevelSecond(true);
        TaskActivity hub = open(TaskActivity.class);
        assertEquals(View.GONE, hub.findViewById(R.id.mission_join).getVisibility());
        assertEquals(2, ((ViewPager) hub.findViewById(R.id.mission_vp)).getAdapter().getCount());
    }
}
