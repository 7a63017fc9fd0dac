/*
 * Checks the sales ranking. The opening request asks for period type 0. The first three entries
 * fill the podium, with the first entry's phone-number name masked and its sales shown in units of
 * ten thousand. The fourth entry starts the list as number 4, and selecting the third tab asks for
 * type 2.
 */
package me.priviza.youyouyun.module.salestalent;

import static me.priviza.youyouyun.module.Screens.body;
import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SalesTalentTest extends AppTestBase {

    @Test
    public void theRankingShowsThePodiumThenTheRestAndEachTabAsksForItsPeriod() throws Exception {
        replies.put("market/ranking", "{\"status\":0,\"result\":[{\"name\":\"13812345678\",\"sumMoney\":20000},"
                + "{\"name\":\"李四\",\"sumMoney\":900},{\"name\":\"王五\",\"sumMoney\":800},{\"name\":\"赵六\",\"sumMoney\":700}]}");
        Activity act = Robolectric.buildActivity(SalesTalentActivity.class).setup().get();
        passTime();
        assertEquals("{\"type\":0}", body(server, "market/ranking"));

        View root = act.getWindow().getDecorView();
        // The eleven-digit name keeps its first three and last four digits, with four stars
        // between them.
        assertEquals("138****5678", text(root, R.id.sales_talent_first_name_tv));
        // 20000 is shown as 2.00 with two decimals, followed by the ten-thousand unit.
        assertEquals("业绩：￥2.00万", text(root, R.id.sales_talent_first_sales_tv));
        assertEquals("王五", text(root, R.id.sales_talent_third_name_tv));
        // Row 0 of the list is the fourth entry, so numbering in the list starts at 4.
        View fourth = row((RecyclerView) act.findViewById(R.id.sales_talent_content_rv), 0);
        assertEquals("4", text(fourth, R.id.salestalent_page_second_number_tv));
        assertEquals("赵六", text(fourth, R.id.salestalent_page_second_name_tv));

        TabLayout tabs = act.findViewById(R.id.sales_talent_tlt);
        tabs.getTabAt(2).select();
        passTime();
        assertEquals("{\"type\":2}", body(server, "market/ranking"));
    }
}
