/*
 * Wraps another adapter so its rows appear between header and footer views, mapping each outer
 * position to a header, an inner row or a footer. View types double as map keys: header keys start
 * at TYPE_HEADER and footer keys at TYPE_FOOTER. onCreateViewHolder looks a type up in both maps
 * before handing unknown types to the inner adapter. The wrapper holds no data of its own, and
 * counts are read from the maps and the inner adapter on every call.
 */
package me.priviza.youyouyun.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts header and footer views around an inner adapter. The inner adapter sees its own
 * positions (less the headers); its change notices are passed on. Under a GridLayoutManager
 * headers and footers take the full width. A header collapsed to height 0 still counts.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Inner adapter view types must stay clear of these key ranges, or onCreateViewHolder would
     * return a header or footer view for them.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private final SparseArray<View> mHeaderViews = new SparseArray<>();
    private final SparseArray<View> mFootViews = new SparseArray<>();
    private final RecyclerView.Adapter mInnerAdapter;
    /**
     * Footer view types are never reused, so a removed footer's holder is not handed to another.
     */
    private int mFootTypes;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions are shifted by the header count before being passed on; with 2
                // headers, a change at inner position 0 is reported at 2.
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full change rather than translated into outer positions.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        // Keys grow with the count, so headers show in the order added: the first gets 100000, the
        // second 100001. Nothing here removes headers, so a key is never reused.
        mHeaderViews.put(TYPE_HEADER + mHeaderViews.size(), view);
    }

    public void addFootView(View view) {
        // Each footer gets the next key, for example 200000 and then 200001; SparseArray keeps
        // keys sorted, so footers show in the order added.
        mFootViews.put(TYPE_FOOTER + mFootTypes++, view);
    }

    /**
     * Removes the footer added last.
     */
    public void removeFootView() {
        if (mFootViews.size() > 0) {
            // The last index holds the highest key, which is the newest footer because footer keys
            // only grow.
            mFootViews.removeAt(mFootViews.size() - 1);
        }
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isHeaderOrFooter(int position) {
        // With 2 headers and 5 items, positions 0 to 1 are headers, 2 to 6 are inner rows, and 7
        // and up are footers.
        return position < getHeadersCount() || position >= getHeadersCount() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return mHeaderViews.keyAt(position);
        }
        // Index into the footers; with 1 header and 3 items, position 5 gives 5 - 1 - 3 = 1, the
        // second footer.
        int footer = position - getHeadersCount() - getRealItemCount();
        if (footer >= 0) {
            return mFootViews.keyAt(footer);
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mHeaderViews.get(viewType);
        if (view == null) {
            view = mFootViews.get(viewType);
        }
        if (view != null) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
            // wrap the stored view.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and footers are fixed views with nothing to bind.
        if (!isHeaderOrFooter(position)) {
            mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getRealItemCount() + getFootersCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The lookup in place before wrapping is kept, so inner rows keep their own span
            // sizes; it is given inner positions.
            final GridLayoutManager.SpanSizeLookup inner = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderOrFooter(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return inner.getSpanSize(position - getHeadersCount());
                }
            });
        }
    }
}
