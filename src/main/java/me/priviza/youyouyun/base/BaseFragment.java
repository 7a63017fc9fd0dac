/*
 * Base fragment that inflates a subclass layout in onCreateView and then calls init, with view
 * lookups cached per root view. onCreateView also stores the host activity, inflater and
 * container. Later helpers such as getInflateView, getIntent and layoutShowError depend on these,
 * so they only work after the view is created. Other helpers wire clicks, show empty and error
 * states over layouts, read resources, and register local broadcasts while logging failures
 * instead of throwing.
 */
package me.priviza.youyouyun.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxFragment;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.util.MyFunction;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CommonToolBar;

public abstract class BaseFragment extends RxFragment implements View.OnClickListener {

    /**
     * Caches views looked up under mRootView by id; it is cleared whenever a new root view is
     * inflated.
     */
    protected final SparseArray<View> mViews;
    protected View mRootView;
    protected Activity act;
    private ViewGroup mContainer;
    private LayoutInflater mInflater;

    public BaseFragment() {
        super();
        mViews = new SparseArray<>();
    }

    @Override
    public abstract void onClick(View v);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // act, mInflater and mContainer are captured on each view creation; getIntent, getToolBar
        // and getInflateView read them and fail before this point.
        act = getActivity();
        mInflater = inflater;
        mContainer = container;
        // Cleared first because a recreated view hierarchy makes previously cached views stale.
        mViews.clear();
        // attachToRoot is false: the fragment manager attaches the returned view, while container
        // still supplies layout params.
        mRootView = mInflater.inflate(getLayoutResId(), container, false);
        init();
        return mRootView;
    }


    /**
     * Inflates with the fragment container's layout params but without attaching, so the caller
     * decides where to add the view.
     */
    protected View getInflateView(int resId) {
        return mInflater.inflate(resId, mContainer, false);
    }


    protected abstract void init();

    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * Searches mRootView, so it must be called after onCreateView. Found views are cached until
     * the next onCreateView clears the cache.
     */
    protected <T extends View> T bindView(int resId) {
        View view = mViews.get(resId);
        if (view == null) {
            view = mRootView.findViewById(resId);
            mViews.put(resId, view);
        }
        return (T) view;
    }

    protected <T extends View> T bindView(View parentView, int resId) {
        return parentView.findViewById(resId);
    }

    public <T extends View> T get(int resId) {
        return bindView(resId);
    }

    protected <T extends View> T get(View parentView, int resId) {
        return bindView(parentView, resId);
    }


    protected void setOnClickListener(View.OnClickListener listener, @IdRes int... ids) {
        if (ids == null) return;
        for (int id : ids) {
            get(id).setOnClickListener(listener);
        }
    }

    /**
     * Looks up each id under parentView without caching, for views inside items or included
     * layouts; a missing id throws NullPointerException.
     */
    protected void setOnClickListener(View parentView, View.OnClickListener listener, @IdRes int... ids) {
        if (ids == null) return;
        for (int id : ids) {
            get(parentView, id).setOnClickListener(listener);
        }
    }

    protected void setOnClickListener(View.OnClickListener listener, View... views) {
        if (views == null) return;
        for (View v : views) {
            v.setOnClickListener(listener);
        }
    }

    /**
     * Does nothing when the fragment is detached and getActivity returns null.
     */
    public void finishActivity() {
        if (getActivity() != null)
            getActivity().finish();
    }


    protected void layoutShowError(int resId, MyFunction myFunction) {
        ViewGroup viewGroup = get(resId);
        UIHelper.layoutShowError(act, viewGroup, myFunction);
    }

    protected void layoutShowSuccess(int resId) {
        UIHelper.layoutShowSuccess((ViewGroup) get(resId));
    }

    /**
     * The empty view must contain an R.id.empty_content_tv TextView; its text is set even when the
     * view is being hidden.
     */
    protected void showEmptyView(@IdRes int view, boolean isShow, String showText) {
        View emptyView = get(view);
        TextView content = get(emptyView, R.id.empty_content_tv);
        content.setText(showText);
        emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    protected void showEmptyView(View emptyView, boolean isShow, String showText) {
        TextView content = get(emptyView, R.id.empty_content_tv);
        content.setText(showText);
        emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    protected String[] getArrayRes(@ArrayRes int arrayId) {
        return getResources().getStringArray(arrayId);
    }

    protected int getColor(@ColorRes int colorId) {
        return getResources().getColor(colorId);
    }

    protected int getPixel(@DimenRes int pixelId) {
        return getResources().getDimensionPixelSize(pixelId);
    }

    /**
     * Assumes the host is a BaseActivity; any other host throws ClassCastException.
     */
    protected CommonToolBar getToolBar() {
        return ((BaseActivity) act).mToolBar;
    }

    /**
     * Reads extras from the host activity's intent, so a missing key gives null here and
     * defaultValue in getIntentInt.
     */
    protected String getIntentString(String key) {
        return getIntent().getStringExtra(key);

    }

    protected int getIntentInt(String key, int defaultValue) {
        return getIntent().getIntExtra(key, defaultValue);
    }

    protected Intent getIntent() {
        return act.getIntent();
    }

    /**
     * The id must point at a TextView or a subclass of it, such as EditText.
     */
    protected String getValue(@IdRes int resId) {
        return ((TextView) get(resId)).getText().toString();
    }

    /**
     * Registration errors are printed and swallowed, so callers get no signal that registration
     * failed.
     */
    protected void registerReceiver(LocalBroadcastManager manager, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            manager.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void unregisterReceiver(LocalBroadcastManager manager, BroadcastReceiver receiver) {
        try {
            manager.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
