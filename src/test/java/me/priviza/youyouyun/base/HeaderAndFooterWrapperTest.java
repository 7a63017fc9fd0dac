/*
 * Checks HeaderAndFooterWrapper around a three-item adapter, with two headers and one footer.
 * Header and footer positions yield their own views. Item positions are shifted by the header
 * count before reaching the inner adapter. In a two-column grid, headers and footer fill a whole
 * row.
 */
package me.priviza.youyouyun.base;

import android.app.Application;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeaderAndFooterWrapperTest {

    /**
     * Three items; the view type of item i is 10 + i; bound positions are recorded.
     */
    private static class Inner extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Records each position the wrapper forwards, to show the offset it applies.
         */
        final List<Integer> bound = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return 10 + position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bound.add(position);
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }

    private Inner inner;
    private HeaderAndFooterWrapper wrapper;
    private View header1, header2, footer;

    @Before
    public void setUp() {
        inner = new Inner();
        wrapper = new HeaderAndFooterWrapper(inner);
        header1 = new View(RuntimeEnvironment.getApplication());
        header2 = new View(RuntimeEnvironment.getApplication());
        footer = new View(RuntimeEnvironment.getApplication());
        // The layout is positions 0 and 1 headers, 2 to 4 items, and 5 the footer.
        wrapper.addHeaderView(header1);
        wrapper.addHeaderView(header2);
        wrapper.addFootView(footer);
    }

    @Test
    public void innerAdapterSeesPositionsLessTheHeaders() {
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        // 2 headers + 3 items + 1 footer = 6.
        assertEquals(6, wrapper.getItemCount());
        assertSame(header2, wrapper.onCreateViewHolder(parent, wrapper.getItemViewType(1)).itemView);
        // Wrapper position 3 is inner position 1, so the inner type is 10 + 1 = 11.
        assertEquals(11, wrapper.getItemViewType(3));
        assertSame(footer, wrapper.onCreateViewHolder(parent, wrapper.getItemViewType(5)).itemView);

        // Binding at 3 reaches the inner adapter as 1. Binding at header position 0 is not
        // forwarded.
        wrapper.onBindViewHolder(wrapper.onCreateViewHolder(parent, 11), 3);
        wrapper.onBindViewHolder(wrapper.onCreateViewHolder(parent, wrapper.getItemViewType(0)), 0);
        assertEquals(1, inner.bound.size());
        assertEquals(1, (int) inner.bound.get(0));

        wrapper.removeFootView();
        assertEquals(0, wrapper.getFootersCount());
        // Removing the footer leaves 2 + 3 = 5.
        assertEquals(5, wrapper.getItemCount());
    }

    @Test
    public void headersAndFootersSpanTheWholeGrid() {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        GridLayoutManager grid = new GridLayoutManager(RuntimeEnvironment.getApplication(), 2);
        recyclerView.setLayoutManager(grid);
        recyclerView.setAdapter(wrapper);
        // The lookup is read after setAdapter, so the wrapper's full-row rule must be in place by
        // then.
        GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
        // Positions 0 and 1 are headers and take both columns. Items at 2 to 4 take one, and the
        // footer at 5 takes both.
        assertEquals(2, lookup.getSpanSize(0));
        assertEquals(2, lookup.getSpanSize(1));
        assertEquals(1, lookup.getSpanSize(2));
        assertEquals(1, lookup.getSpanSize(4));
        assertEquals(2, lookup.getSpanSize(5));
    }
}
