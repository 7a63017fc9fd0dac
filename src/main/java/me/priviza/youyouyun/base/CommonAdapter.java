/*
 * Gives subclasses a RecyclerView adapter where they supply only a layout id and a convert method
 * that fills a holder for one item. onCreateViewHolder builds a holder for that layout through
 * BaseViewHolder.createViewHolder. onBindViewHolder wires the click listeners and then calls
 * convert with the item at that position. mData is shared with callers, and setData and appendData
 * change it and then ask for a full redraw.
 */
package me.priviza.youyouyun.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over one item layout. It keeps the list it is given (not a copy) and
 * passes taps and long presses on an item to the listeners with the item's position.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Set in onCreateViewHolder from the parent, so it stays null until the first holder is made.
     */
    protected Context mContext;
    protected List<T> mData;
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;

    protected abstract int getItemLayout();

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return BaseViewHolder.createViewHolder(mContext, parent, getItemLayout());
    }

    /**
     * The item listeners are set before convert, so a subclass may set its own on the item view.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // The position reported to the listeners is the one captured at this bind, not read again
        // at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when no long-press listener is set, so the press is not consumed.
                return mOnItemLongClickListener != null && mOnItemLongClickListener.onItemLongClick(v, position);
            }
        });
        // mData must be non-null here; getItemCount reports 0 for a null list, so no bind is asked
        // for then.
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setData(List<T> data) {
        mData = data;
        // Always a full refresh, so no item animations run for the change.
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Adds to the end of the kept list (or keeps this one if there is none).
     */
    public void appendData(List<T> data) {
        if (mData == null) {
            mData = data;
        } else {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View v, int pos);
    }
}
