/*
 * Checks the task work screens through the shared task base: accepting an open task, finishing
 * your own task once it has enough progress entries, removing an entry after confirmation, adding
 * progress through a dynamic form and handing tasks out to a partner. myTask builds one detail
 * reply with an adjustable progress requirement that both detail screens reuse. Every request body
 * is compared whole, and body consumes requests in order, so each check follows the action that
 * causes it.
 */
package me.priviza.youyouyun.module.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.task.taskaccuratedetail.TaskAccurateDetailActivity;
import me.priviza.youyouyun.module.task.taskadd.TaskAddActivity;
import me.priviza.youyouyun.module.task.taskdetail.TaskDetailActivity;
import me.priviza.youyouyun.module.task.taskpartner.TaskPartnerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TaskWorkTest extends TaskTestBase {
    /**
     * The minimal success reply for routes whose result is not read.
     */
    private static final String OK = "{\"status\":0}";

    /**
     * The reply holds one text field and two phone fields, tel and salesPhone, and requireMissions
     * sets how many progress entries are needed to finish.
     */
    private String myTask(int requireMissions) {
        return "{\"status\":0,\"result\":{\"status\":0,\"batchName\":\"一批\",\"inputType\":1,\"requireMissions\":" + requireMissions
                + ",\"masterFieldinfos\":[{\"paramName\":\"客户\",\"paramType\":\"Txt\",\"paramValue\":\"王五\"},"
                + "{\"paramName\":\"电话\",\"paramCode\":\"tel\",\"paramType\":\"phone\",\"paramValue\":\"139\"},"
                + "{\"paramName\":\"销售电话\",\"paramCode\":\"salesPhone\",\"paramType\":\"phone\",\"paramValue\":\"137\"}]}}";
    }

    private TaskAccurateDetailActivity openMyTask() {
        // status is passed as an Integer extra, and isDistribute false marks the user's own task.
        return open(TaskAccurateDetailActivity.class, "isDistribute", false, "missionId", "m1", "masterId", "ma1", "status", 0);
    }

    @Test
    public void acceptingAnOpenTaskSendsItsIdAndClosesTheScreen() throws Exception {
        replies.put("mission/detail", "{\"status\":0,\"result\":{\"status\":1,\"catalogName\":\"回访\",\"inputType\":0,\"content\":\"给客户打电话\"}}");
        replies.put("mission/accept", OK);
        TaskDetailActivity detail = open(TaskDetailActivity.class, "missionId", "m1");
        assertEquals("给客户打电话", ((TextView) detail.findViewById(R.id.information_tv)).getText().toString());

        detail.findViewById(R.id.accept).performClick();
        passTime();
        // The task id is sent under the key masterId.
        assertEquals("{\"masterId\":\"m1\"}", body("mission/accept"));
        assertEquals("请前往我的任务进行查看", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void myTaskShowsItsContactsAndFinishesOnlyWithEnoughProgress() throws Exception {
        // Two entries are required but the feedback list returns one, so finishing is refused.
        replies.put("mission/my/detail", myTask(2));
        replies.put("mission/my/feedback/list", "{\"status\":0,\"result\":[{\"id\":9,\"createAt\":1500000000}]}");
        replies.put("mission/my/feedback/finish", OK);
        TaskAccurateDetailActivity task = openMyTask();
        assertEquals("批次：一批", ((TextView) task.findViewById(R.id.batch_tv)).getText().toString());
        // One customer row and one contact row come out of the three fields.
        assertEquals(1, list(task, R.id.customer_information).getAdapter().getItemCount());
        assertEquals(1, list(task, R.id.contact_information).getAdapter().getItemCount());

        task.findViewById(R.id.accept).performClick();
        passTime();
        assertEquals("至少需要添加2个任务进度！", ShadowToast.getTextOfLatestToast());
        // The refusal sends no finish request at all.
        assertNull(body("mission/my/feedback/finish"));

        replies.put("mission/my/detail", myTask(1));
        // A new screen is opened after the requirement drops to 1, which the one existing entry
        // meets.
        task = openMyTask();
        task.findViewById(R.id.accept).performClick();
        passTime();
        assertEquals("{\"missionId\":\"m1\"}", body("mission/my/feedback/finish"));
        // After finishing, the task detail is requested again for m1.
        assertEquals("{\"missionId\":\"m1\"}", body("mission/my/detail"));
    }

    @Test
    public void anOpenTaskListsItsPhoneButNotTheSalesPhoneAsContacts() {
        replies.put("mission/detail", myTask(0));
        TaskDetailActivity detail = open(TaskDetailActivity.class, "missionId", "m1");
        assertEquals(1, list(detail, R.id.customer_information).getAdapter().getItemCount());
        // Only one contact appears although two phone fields exist, so the salesPhone field is
        // left out.
        assertEquals(1, list(detail, R.id.contact_information).getAdapter().getItemCount());
    }

    @Test
    public void removingAProgressEntryAsksFirstThenReloadsTheList() throws Exception {
        replies.put("mission/my/detail", myTask(1));
        replies.put("mission/my/feedback/list", "{\"status\":0,\"result\":[{\"id\":9,\"createAt\":1500000000}]}");
        replies.put("mission/my/feedback/remove", OK);
        TaskAccurateDetailActivity task = openMyTask();
        list(task, R.id.mission_progress_rv).getChildAt(0).findViewById(R.id.remove).performClick();
        passTime();
        // The remove button only opens a confirmation, so nothing is sent until it is accepted.
        assertNull(body("mission/my/feedback/remove"));

        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        assertEquals("{\"id\":9}", body("mission/my/feedback/remove"));
        // Confirming sends the entry's id and then reloads the progress list.
        assertEquals("{\"missionId\":\"m1\"}", body("mission/my/feedback/list"));
    }

    @Test
    public void addingProgressChecksRequiredFieldsAndSendsWhatWasEntered() throws Exception {
        // The name field is required with a maxValue of 10, and the remark field is optional.
        replies.put("mission/formparam/list", "{\"status\":0,\"result\":["
                + "{\"paramCode\":\"name\",\"paramName\":\"客户\",\"paramType\":\"Txt\",\"required\":1,\"maxValue\":\"10\"},"
                + "{\"paramCode\":\"remark\",\"paramName\":\"备注\",\"paramType\":\"Txt\",\"required\":0}]}");
        replies.put("mission/my/feedback/submit", OK);
        TaskAddActivity add = open(TaskAddActivity.class, "id", "m1", "missionMasterId", "ma1");
        // The form is requested by missionMasterId, not by the task id.
        assertEquals("{\"masterId\":\"ma1\"}", body("mission/formparam/list"));

        add.findViewById(R.id.submit).performClick();
        passTime();
        // The toast names the first empty required field, and nothing is sent.
        assertEquals("客户为必填项", ShadowToast.getTextOfLatestToast());
        assertNull(body("mission/my/feedback/submit"));

        EditText name = list(add, R.id.params_rv).getChildAt(0).findViewById(R.id.item_confirm_params_value_et);
        name.requestFocus();
        name.setText("王五");
        add.findViewById(R.id.submit).performClick();
        passTime();
        // Only the filled param is sent, carrying all its definition fields plus the typed value.
        // The empty optional one is left out, and remark and title go as empty strings.
        assertEquals("{\"missionId\":\"m1\",\"params\":[{\"maxValue\":\"10\",\"paramCode\":\"name\",\"paramName\":\"客户\","
                + "\"paramType\":\"Txt\",\"paramValue\":\"王五\",\"required\":1}],\"remark\":\"\",\"title\":\"\"}", body("mission/my/feedback/submit"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful save returns RESULT_OK and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
    }

    @Test
    public void handingOutNeedsAChosenPartnerAndGoesByTaskOrByBatch() throws Exception {
        replies.put("mission/my/partner/list", "{\"status\":0,\"result\":[{\"partnerId\":\"p1\",\"partnerName\":\"李四\"}]}");
        replies.put("mission/my/distribute", OK);
        replies.put("mission/my/distribute/batch", OK);
        TaskPartnerActivity one = open(TaskPartnerActivity.class, "missionId", "m1");
        assertEquals("{\"missionId\":\"m1\"}", body("mission/my/partner/list"));
        one.findViewById(R.id.distribute).performClick();
        // Without a chosen partner only a toast appears, so no passTime is needed.
        assertEquals("请选择一个兼职人员进行派发", ShadowToast.getTextOfLatestToast());

        list(one, R.id.partner_rv).getChildAt(0).performClick();
        one.findViewById(R.id.distribute).performClick();
        passTime();
        // Handing out one task sends the partner as a one-element userIds array.
        assertEquals("{\"missionId\":\"m1\",\"userIds\":[\"p1\"]}", body("mission/my/distribute"));
        assertEquals("派发成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(one).getResultCode());

        // A missionIds list switches the screen to batch mode: partners are fetched by batchId,
        // and the send goes to the batch route.
        TaskPartnerActivity many = open(TaskPartnerActivity.class, "batchId", "5", "missionIds", new ArrayList<>(Arrays.asList("m1", "m3")));
        assertEquals("{\"batchId\":\"5\"}", body("mission/my/partner/list"));
        list(many, R.id.partner_rv).getChildAt(0).performClick();
        many.findViewById(R.id.distribute).performClick();
        passTime();
        // Batch mode sends all the task ids with one userId string instead of an array.
        assertEquals("{\"missionIds\":[\"m1\",\"m3\"],\"userId\":\"p1\"}", body("mission/my/distribute/batch"));
    }
}
