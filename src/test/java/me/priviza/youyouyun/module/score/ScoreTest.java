/*
 * Checks the score data report, the score centre and the score calculator under Robolectric, using
 * canned replies per request path. A user with company 3 is placed on the application before each
 * test. Each test then builds a screen, lets pending work run, and compares the request bodies
 * sent with the text shown. The calculator tests type into the rule's parameter rows and advance
 * the main looper, and a calculation is sent only when every value is a number. Other tests then
 * check that values typed for a rule survive switching to another rule and back.
 */
package me.priviza.youyouyun.module.score;

import static me.priviza.youyouyun.module.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;

import java.time.Duration;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.module.score.scorecalculate.ScoreCalculateActivity;
import me.priviza.youyouyun.module.score.scoredata.ScoreDataActivity;
import me.priviza.youyouyun.util.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ScoreTest extends AppTestBase {

    @Before
    public void signedIn() {
        // Sets the user directly on the application rather than through Screens.signIn. The name
        // field is what the score centre shows.
        SKApplication.setUser(JSON.parseObject("{\"user\":{\"userid\":\"7\",\"companyId\":\"3\",\"name\":\"王\"}}", UserModel.class));
    }


    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void scoreDataShowsTheInviteScoreOfEachSalespersonAndOfAll() {
        replies.put("integral/company/list", "{\"status\":0,\"result\":[]}");
        replies.put("integral/report/overview", "{\"status\":0,\"result\":{\"reach\":1,\"unreach\":1,\"all\":2}}");
        replies.put("integral/report/typeinfo", "{\"status\":0,\"result\":{\"sumIntegralAll\":100,\"sumIntegralShare\":10,\"sumIntegralOrdersettle\":7}}");
        // The single salesperson has an invite score (integralOrdersettle) of 3, which the list
        // row shows.
        replies.put("integral/report/salesinfo", "{\"status\":0,\"result\":[{\"userName\":\"李四\",\"integralAll\":50,\"integralOrdersettle\":3}]}");
        ScoreDataActivity act = Robolectric.buildActivity(ScoreDataActivity.class).setup().get();
        passTime();

        BarChart bars = act.findViewById(R.id.chart_bar);
        // The sixth bar, at index 5, holds sumIntegralOrdersettle, which is 7 in the staged reply.
        assertEquals(7f, bars.getData().getDataSet().getEntries().get(5).getY(), 0);
        // The salesperson from the reply appears at row 1, not row 0.
        View salesperson = row((RecyclerView) act.findViewById(R.id.score_data_rv), 1);
        assertEquals("邀请积分：3", ((TextView) salesperson.findViewById(R.id.order)).getText().toString());
    }

    @Test
    public void scoreCentreShowsTheTotalAndThisMonthsLog() throws Exception {
        replies.put("integral/my/brief", "{\"status\":0,\"result\":{\"integralAll\":120}}");
        replies.put("integral/my/log", "{\"status\":0,\"result\":{\"sum\":5,\"logs\":[{\"reason\":\"分享商品\",\"integral\":5,\"createAt\":1}]}}");
        ScoreActivity act = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        passTime();

        // Returns the parsed body sent to the path, or null when no such request was made.
        JSONObject month = sentBody("integral/my/log");
        long now = System.currentTimeMillis();
        // The log request covers the current month: from its first day up to today, both formatted
        // by UIHelper.
        assertEquals(UIHelper.formatDate("yyyy-MM-01", now), month.getString("startDay"));
        assertEquals(UIHelper.formatDate("yyyy-MM-dd", now), month.getString("endDay"));
        assertEquals("王", text(act, R.id.score_name));
        assertEquals("120", text(act, R.id.score_total));
        assertEquals("获取: 5积分", text(act, R.id.score_sum));
        RecyclerView log = act.findViewById(R.id.score_record);
        log.measure(0, 0);
        // Measuring and laying out the list makes it bind its rows. Without this, the item view
        // looked up next would not exist.
        log.layout(0, 0, 480, 1600);
        // A log entry with integral 5 is shown with a plus sign.
        assertEquals("+5", text(act, R.id.item_score_add));
    }

    @Test
    public void calculatorSendsTheRuleOnceEveryValueIsANumber() throws Exception {
        // One rule with id 4 and a single parameter, so the parameter list has exactly one row.
        replies.put("integral/rule/list", "{\"status\":0,\"result\":[{\"id\":4,\"name\":\"办理宽带\",\"typeName\":\"业务\","
                + "\"params\":[{\"paramName\":\"金额\"}]}]}");
        replies.put("integral/rule/calculate", "{\"status\":0,\"result\":{\"value\":8.5}}");
        ScoreCalculateActivity act = Robolectric.buildActivity(ScoreCalculateActivity.class).setup().get();
        passTime();
        assertEquals("办理宽带", text(act, R.id.score_calculate_rule));
        RecyclerView params = act.findViewById(R.id.score_calculate_params);
        params.measure(0, 0);
        params.layout(0, 0, 480, 800);
        // Looked up from the activity, which finds the only parameter row's field.
        EditText value = act.findViewById(R.id.item_score_params_value);

        value.setText(".");
        // Advancing the main looper by one second runs any delayed work queued by typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "." is not a number, so no calculate request goes out.
        assertNull(sentBody("integral/rule/calculate"));

        value.setText("100");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JSONObject sent = sentBody("integral/rule/calculate");
        // The request carries the selected rule's id and each parameter value as the typed string.
        assertEquals(4, sent.getIntValue("ruleId"));
        assertEquals("100", sent.getJSONArray("params").getJSONObject(0).getString("paramValue"));
        assertEquals("8.5", text(act, R.id.score_calculate_sum));
    }

    private static EditText value(RecyclerView params, int position) {
        return (EditText) row(params, position).findViewById(R.id.item_score_params_value);
    }

    @Test
    public void valuesTypedForARuleAreShownAgainAfterSwitchingBackToIt() {
        // Rule 4 has two parameters and rule 5 has one, so switching rules changes the number of
        // rows.
        replies.put("integral/rule/list", "{\"status\":0,\"result\":[{\"id\":4,\"name\":\"办理宽带\","
                + "\"params\":[{\"paramName\":\"金额\"},{\"paramName\":\"月数\"}]},"
                + "{\"id\":5,\"name\":\"办理手机\",\"params\":[{\"paramName\":\"金额\"}]}]}");
        ScoreCalculateActivity act = Robolectric.buildActivity(ScoreCalculateActivity.class).setup().get();
        passTime();
        RecyclerView params = act.findViewById(R.id.score_calculate_params);
        value(params, 0).setText("100");
        value(params, 1).setText("12");
        // Picks rule 5 (dialog row 1) from the rule picker and then rule 4 (row 0), returning to
        // the first rule.
        for (int rule : new int[]{1, 0}) {
            act.findViewById(R.id.score_calculate_rule).performClick();
            row(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), rule).performClick();
        }
        assertEquals("100", value(params, 0).getText().toString());
        assertEquals("12", value(params, 1).getText().toString());
    }
}
