/*
 * Checks that the all-categories screen turns the JSON array in its json extra into a list of
 * category cells. It also checks that tapping a cell starts the cloud mall detail screen for that
 * category. The intent is built first, the activity is created with it, and the intent it starts
 * is then read from the application shadow.
 */
package me.priviza.youyouyun.module.categoryall;

import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.cloudmalldetail.CloudMallDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CategoryAllTest extends AppTestBase {

    @Test
    public void showsThePassedCategoriesAndOpensTheTappedOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryAllActivity.class)
                .putExtra("json", "[{\"id\":\"c1\",\"name\":\"手机\"},{\"id\":\"c2\",\"name\":\"宽带\"}]");
        CategoryAllActivity act = Robolectric.buildActivity(CategoryAllActivity.class, intent).setup().get();
        // Row index 1 is the second entry of the passed array, so its cell must show 宽带 and, once
        // clicked, pass the id c2 on as classId.
        View cell = row((RecyclerView) act.findViewById(R.id.category_all_content_rv), 1);
        assertEquals("宽带", text(cell, R.id.item_cloud_mall_category_title_tv));
        cell.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CloudMallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("宽带", detail.getStringExtra("name"));
        assertEquals("c2", detail.getStringExtra("classId"));
    }
}
