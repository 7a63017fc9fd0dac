/*
 * Checks CommonAdapter under Robolectric with a minimal String adapter. setData keeps the caller's
 * list, and a holder bound at a position passes that same position to the click and long-click
 * listeners.
 */
package me.priviza.youyouyun.base;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonAdapterTest {

    /**
     * Uses the platform's one-line list layout and writes each item into its text1 view.
     */
    private static class TextAdapter extends CommonAdapter<String> {
        @Override
        protected int getItemLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void convert(BaseViewHolder holder, String item, int position) {
            holder.setText(android.R.id.text1, item);
        }
    }

    @Test
    public void itemTapsAndLongPressesReachTheListenersWithTheirPosition() {
        TextAdapter adapter = new TextAdapter();
        List<String> data = new ArrayList<>(Arrays.asList("a", "b", "c"));
        adapter.setData(data);
        // assertSame shows the adapter keeps the caller's list rather than a copy, so later edits
        // to data show through.
        assertSame(data, adapter.getData());

        final List<Integer> clicks = new ArrayList<>();
        final List<Integer> longClicks = new ArrayList<>();
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                clicks.add(pos);
            }
        });
        adapter.setOnItemLongClickListener(new CommonAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View v, int pos) {
                longClicks.add(pos);
                return true;
            }
        });

        // The parent only has to supply a context and layout params for inflating the row.
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Binding at position 1 is what gives the listeners their position.
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.performClick();
        // performLongClick returns the listener's true, showing the result reaches the view.
        assertTrue(holder.itemView.performLongClick());
        // Each listener fired exactly once, with 1.
        assertEquals(Arrays.asList(1), clicks);
        assertEquals(Arrays.asList(1), longClicks);
    }
}
