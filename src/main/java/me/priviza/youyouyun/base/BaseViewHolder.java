/*
 * RecyclerView item holder whose setters look up child views by id, cache them in mViews and
 * return this. Because each setter returns the holder, calls can be chained in one bind pass.
 * Holders are built through createViewHolder, either around an existing item view or by inflating
 * a layout for parent. Image setters hand the stored context, URL and ImageView to ImageLoader,
 * and setAdapter nests a second RecyclerView inside an item.
 */
package me.priviza.youyouyun.base;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 适用于RecyclerView的ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public CountDownTimer mCountDownTimer;
    protected SparseArray<View> mViews;
    protected View mConvertView;
    protected Context mContext;

    public BaseViewHolder(Context context, View convertView) {
        super(convertView);
        mContext = context;
        mConvertView = convertView;
        mViews = new SparseArray<>();
    }

    public static BaseViewHolder createViewHolder(Context context, View itemView) {
        return new BaseViewHolder(context, itemView);
    }

    public static BaseViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so RecyclerView adds the item itself while parent provides the
        // item's layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(context, itemView);
    }

    /**
     * Each id is searched once under the item view and then served from the cache, which stays
     * valid because the item view never changes for this holder. The cast is unchecked, so a wrong
     * type fails at the caller.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public BaseViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * The font from UIHelper.setFontType is applied before the text is set.
     */
    public BaseViewHolder setText(int viewId, String text,String type) {
        TextView view = getView(viewId);
        UIHelper.setFontType(view, type);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setImage(int viewId, String url) {
        ImageView image = getView(viewId);
        ImageLoader.load(mContext, url, image);
        return this;
    }
    public BaseViewHolder setImage(int viewId, int resId) {
        ImageView image = getView(viewId);
        image.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setCircleImage(int viewId, String url) {
        ImageView image = getView(viewId);
        ImageLoader.loadCircle(mContext, url, image);
        return this;
    }

    public BaseViewHolder setCenterCropImage(int viewId, String url) {
        ImageView image = getView(viewId);
        ImageLoader.loadCenterCrop(mContext, url, image);
        return this;
    }

    /**
     * colorRes is a resource id resolved through UIHelper.getColor, whereas setTextIntColor below
     * takes an already resolved colour value.
     */
    public BaseViewHolder setTextResColor(int viewId, int colorRes) {
        TextView textView = getView(viewId);
        textView.setTextColor(UIHelper.getColor(colorRes));
        return this;
    }

    public BaseViewHolder setTextIntColor(int viewId, int colorInt) {
        TextView textView = getView(viewId);
        textView.setTextColor(colorInt);
        return this;
    }

    /**
     * Throws if the view has no background. The background drawable is mutated first, so the filter
     * does not reach other views using the same drawable.
     */
    public BaseViewHolder setBackgroundTint(int viewId, int colorInt) {
        View view = getView(viewId);
        view.getBackground().mutate().setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the listener on the given view directly, with no lookup or cache.
     */
    public BaseViewHolder setOnClickListener(View itemView, View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }

    /**
     * ids must not be null, and a missing id throws NullPointerException from the null lookup
     * result.
     */
    public BaseViewHolder setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            getView(id).setOnClickListener(listener);
        }
        return this;
    }

    /**
     * The layout manager and adapter are set before the data, so the nested list is fully wired
     * when setData runs. setHasFixedSize(true) tells RecyclerView that content changes do not
     * alter the list's own size.
     */
    public BaseViewHolder setAdapter(int viewId, CommonAdapter adapter, List data, RecyclerView.LayoutManager layoutManager) {
        RecyclerView rv = getView(viewId);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        adapter.setData(data);
        return this;
    }
}
