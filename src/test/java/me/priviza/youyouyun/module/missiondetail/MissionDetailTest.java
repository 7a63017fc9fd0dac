/*
 * Tests the mission detail screen for the user who owns the mission. Before each test, open loads
 * mission m1 with status "0" and one comment, and a test can reopen it with another status. The
 * tests check the shown title, status and comment count. They also check that the status button
 * publishes or accomplishes the mission after the confirm dialog, depending on its status.
 * Finally, pressing Enter in the comment box must send the comment unless it is empty.
 */
package me.priviza.youyouyun.module.missiondetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;


import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MissionDetailTest extends AppTestBase {

    private MissionDetailActivity act;

    @Before
    public void openOwnUnpublishedMission() {
        // User id 7 matches both the schedule's userId and the user_id extra passed in open.
        SKApplication.setUser(JSON.parseObject("{\"user\":{\"userid\":\"7\",\"companyId\":\"3\"}}", UserModel.class));
        open("0");
    }

    private void open(String status) {
        // Only the status varies between calls. scheduleDetailList holds one entry by another
        // user, so the count label shows one.
        replies.put("schedule/teamTaskInfo", "{\"status\":0,\"result\":{\"schedule\":{\"userId\":\"7\",\"title\":\"拜访客户\","
                + "\"status\":\"" + status + "\",\"schTime\":1},\"childScheduleList\":[],\"usersList\":[],\"receiveUserList\":[],"
                + "\"scheduleDetailList\":[{\"id\":\"d1\",\"userId\":\"8\",\"content\":\"好\",\"createAt\":1}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MissionDetailActivity.class)
                .putExtra("mission_detail_id", "m1").putExtra("user_id", "7");
        act = Robolectric.buildActivity(MissionDetailActivity.class, intent).setup().get();
        passTime();
    }


    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private void comment(String text) {
        EditText box = act.findViewById(R.id.mission_detail_comment_et);
        box.setText(text);
        // Only the release of the Enter key is dispatched, and that alone is what sends the
        // comment.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        passTime();
    }

    @Test
    public void ownerSeesTheMissionAndPublishesItAfterConfirming() throws Exception {
        assertEquals("m1", sentBody("schedule/teamTaskInfo").getString("id"));
        assertEquals("拜访客户", text(R.id.mission_detail_title_tv));
        // Status "0" is shown as unpublished, and the owner sees the status button.
        assertEquals("任务状态：未发布", text(R.id.mission_detail_status_tv));
        assertEquals("评论（1）", text(R.id.mission_detail_comment_count_tv));
        View button = act.findViewById(R.id.mission_detail_status_btn);
        assertEquals(View.VISIBLE, button.getVisibility());

        // A status of -1 from publish must produce the failure toast.
        replies.put("schedule/publish", "{\"status\":-1}");
        button.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        assertEquals("m1", sentBody("schedule/publish").getString("id"));
        assertEquals("发布失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enterSendsTheCommentButNotAnEmptyOne() throws Exception {
        // An empty comment only shows a toast, and sentBody returns null because no
        // scheduleDetail/add request was made.
        comment("");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(sentBody("scheduleDetail/add"));

        replies.put("scheduleDetail/add", "{\"status\":0}");
        comment("收到");
        JSONObject sent = sentBody("scheduleDetail/add");
        assertEquals("m1", sent.getString("id"));
        assertEquals("收到", sent.getString("content"));
    }

    @Test
    public void finishingAMissionInProgressAccomplishesIt() throws Exception {
        // Reopening with status "1" makes the same button accomplish the mission instead of
        // publishing it.
        open("1");
        replies.put("schedule/accomplish", "{\"status\":0}");
        act.findViewById(R.id.mission_detail_status_btn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        assertEquals("m1", sentBody("schedule/accomplish").getString("id"));
    }
}
