package me.priviza.youyouyun.module.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.task.taskbatchdata.TaskBatchDataActivity;
import me.priviza.youyouyun.module.task.taskdetail.TaskDetailActivity;
import me.priviza.youyouyun.module.task.taskminedata.TaskMineDataActivity;
import me.priviza.youyouyun.module.task.taskpartner.TaskPartnerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TaskListsTest extends TaskTestBase {
    private static final String TASKS = "{\"status\":0,\"result\":["
            + "{\"id\":\"m1\",\"missionMasterId\":\"ma1\",\"name\":\"回访\",\"status\":0,\"statusName\":\"待完成\",\"userName\":\"李四\",\"createAt\":1500000000},"
            + "{\"id\":\"m2\",\"missionMasterId\":\"ma2\",\"name\":\"拜访\",\"status\":2,\"statusName\":\"已派发\",\"createAt\":1500000000}]}";

    @Test
    public void aBatchListsItsTasksOrSaysItHasNoneAndATapOpensTheTask() throws Exception {
        replies.put("mission/list", "{\"status\":0,\"result\":[]}");
        TaskBatchDataActivity empty = open(TaskBatchDataActivity.class, "batchId", 5);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_llt).getVisibility());
        assertEquals("暂未有数据", ((TextView) empty.findViewById(R.id.empty_content_tv)).getText().toString());

        replies.put("mission/list", TASKS);
        TaskBatchDataActivity batch = open(TaskBatchDataActivity.class, "batchId", 5);
        RecyclerView rows = list(batch, R.id.batch_data_rv);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, batch.findViewById(R.id.empty_llt).getVisibility());
        assertEquals("{\"batchId\":5,\"catalogId\":-1,\"lastTimeStamp\":-1,\"offset\":32767,\"status\":-1}", body("mission/list"));
        rows.getChildAt(1).performClick();
        Intent detail = nextIntent();
        assertEquals(name(TaskDetailActivity.class), detail.getComponent().getClassName());
        assertEquals("m2", detail.getStringExtra("missionId"));
    }

    @Test
    public void myTasksOfABatchHideHandedOutOnesAndOnlyTickedOnesGoToThePartnerPicker() throws Exception {
        replies.put("mission/my/list", TASKS);
        TaskMineDataActivity mine = open(TaskMineDataActivity.class, "title", "一批", "batchId", "5");
        assertEquals("{\"batchId\":\"5\",\"status\":-1}", body("mission/my/list"));
        RecyclerView rows = list(mine, R.id.mission_content_rv);
        assertEquals(1, rows.getAdapter().getItemCount());

        mine.findViewById(R.id.submit).performClick();
        assertEquals("请先选择需要派发的任务", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent());

        rows.getChildAt(0).findViewById(R.id.select).performClick();
        mine.findViewById(R.id.submit).performClick();
        Intent picker = nextIntent();
        assertEquals(name(TaskPartnerActivity.class), picker.getComponent().getClassName());
        assertEquals("5", picker.getStringExtra("batchId"));
        assertEquals(Arrays.asList("m1"), picker.getStringArrayListExtra("missionIds"));
    }
}
