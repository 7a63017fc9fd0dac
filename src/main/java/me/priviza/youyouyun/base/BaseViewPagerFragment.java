/*
 * Base fragment for ViewPager pages that delays its first network request until the page is both
 * created and shown to the user. The root view is inflated once and reused on later onCreateView
 * calls, so the mViews cache stays valid. onActivityCreated marks the fragment prepared and calls
 * initView. From then on, setUserVisibleHint drives onResume and onPause by hand through onVisible
 * and onInvisible. onResume calls requestNetwork on the first visible resume and refreshData on
 * every later one.
 */
package me.priviza.youyouyun.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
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

public abstract class BaseViewPagerFragment extends RxFragment implements View.OnClickListener{
    protected final SparseArray<View> mViews;
    protected View mRootView;
    protected Activity act;

    /** 是否可见 */
    protected boolean isVisible;
    /** 是否已经完成初始化 */
    private boolean isPrepared;
    /** 是否已经处于显示状态 */
    private boolean hasResumed;
    /** 是否已经请求过网络 */
    private boolean hasRequested;

    public BaseViewPagerFragment() {
        super();
        mViews = new SparseArray<>();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view survives view destruction, so returning to the page reuses it along with
        // its cached child views and their state.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResId(), container, false);
        }

        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initView so that visibility hints arriving later can trigger onResume; hints
        // that come earlier only record isVisible.
        isPrepared = true;
        initView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getUserVisibleHint returns the value just passed to super, so isVisible mirrors
        // isVisibleToUser.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * Calls onPause directly on the hint change and clears hasResumed, so the next visible hint
     * can resume the page again.
     */
    private void onInvisible() {
        if (!isVisible && isPrepared) {
            onPause();
            hasResumed = false;
        }
    }


    /**
     * hasResumed stops a second onResume when visible hints repeat without an invisible one
     * between them.
     */
    private void onVisible() {
        if (isPrepared && isVisible && !hasResumed) {
            hasResumed = true;
            onResume();
        }
    }


    /**
     * Example: a page created off screen has isVisible false, so the system onResume does nothing.
     * Swiping to it sets the hint true and onVisible calls onResume. hasRequested is still false,
     * so requestNetwork runs once. Swiping away pauses the page; swiping back resumes it, and this
     * time refreshData runs instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPrepared && isVisible && !hasRequested) {
            hasRequested = true;
            requestNetwork();
        } else if (isPrepared && isVisible){
            refreshData();
        }
    }


    /**
     * Empty by default; override it to reload data each time the page is shown again after its
     * first request.
     */
    protected void refreshData() {
    }

    protected abstract void initView();

    protected abstract void requestNetwork();

    @Override
    public abstract void onClick(View v);


    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * Searches mRootView, so calls before onCreateView throw NullPointerException. Cached views
     * live as long as the reused root view.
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

    protected <T extends View> T get(int resId) {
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
     * Looks up each id under parentView without caching; a missing id throws NullPointerException.
     */
    protected void setOnClickListener(View.OnClickListener listener, View parentView, @IdRes int... ids) {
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

    public void finishActivity() {
        System.out.println("我要删除一个Activity");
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
     * 注册接受Receiver
     *
     * @param receiver Receiver
     */
    protected void registerReceiver(LocalBroadcastManager manager, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            manager.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销接受Receiver
     *
     * @param receiver Receiver
     */
    protected void unregisterReceiver(LocalBroadcastManager manager, BroadcastReceiver receiver) {
        try {
            manager.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires an R.id.empty_content_tv TextView inside the empty view; the text is set even when
     * the view is being hidden.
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

}
