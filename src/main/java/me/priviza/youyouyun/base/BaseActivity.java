/*
 * Base activity that places each screen's layout under a shared header toolbar and registers the
 * activity with TaskManager. onCreate runs in a fixed order: the preCreate hook, a portrait lock,
 * registration, setContentView with the subclass layout, then init. Because init runs last, it can
 * already look up views and use mToolBar. Any activity other than VideoActivity asks TaskManager
 * to close VideoActivity, and every opened page reports its class to BigDataUtils.openPage.
 */
package me.priviza.youyouyun.base;

import android.app.ActivityManager;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.video.VideoActivity;
import me.priviza.youyouyun.util.BigDataUtils;
import me.priviza.youyouyun.util.TaskManager;
import me.priviza.youyouyun.view.CommonToolBar;
import me.priviza.youyouyun.view.ExtensibleHeader;

public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener,
        ExtensibleHeader.OnBackListener {
    /**
     * Request codes for photo capture, album pick and crop results; RESULT_OK and RESULT_CANCELED
     * keep the platform's values of -1 and 0.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 1111;
    public static final int REQUEST_CODE_ALBUM = 1112;
    public static final int REQUEST_CODE_CROP = 1113;
    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCELED = 0;

    protected final SparseArray<View> mViews;
    public CommonToolBar mToolBar;
    protected LinearLayout mMain;

    public BaseActivity() {
        mViews = new SparseArray<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskManager.getInstance().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // An exception thrown by super.onCreate is caught and dropped, so the setup below still
        // runs.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {

        }
        preCreate();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //设置竖屏
        TaskManager.getInstance().addActivity(this);

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int memClass = manager.getLargeMemoryClass();
        setContentView(getLayoutResId());
        // init runs after setContentView, so bindView calls inside it find views in the wrapped
        // layout.
        init();
        if (!(this instanceof VideoActivity))
            TaskManager.getInstance().close(VideoActivity.class);

        BigDataUtils.openPage(getClass());
    }


    protected abstract void init();

    @LayoutRes
    protected abstract int getLayoutResId();

    protected void preCreate() {
    }

    /**
     * Wraps the subclass layout: activity_base is inflated as a LinearLayout holding the header
     * toolbar, and the given layout is appended after it. The wrapper is then set through the View
     * overload, so this method does not recurse. mToolBar is assigned only here, so showToolBar
     * and hideToolBar need this call to have run first.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        mMain = (LinearLayout) View.inflate(this, R.layout.activity_base, null);
        mToolBar = get(mMain, R.id.base_ctb_header);
        View inflate = View.inflate(this, layoutResID, null);
        mMain.addView(inflate);
        // Read after addView because a view inflated with a null root has no layout params until
        // it is added.
        inflate.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        setContentView(mMain);
        // The toolbar's navigation click is routed to onBack, so subclasses override onBack to
        // change back behaviour.
        mToolBar.showDefaultToolBar(new CommonToolBar.OnNavigationListener() {
            @Override
            public void onNavigationClick(View view) {
                onBack(view);
            }
        });

    }

    protected void showToolBar() {
        mToolBar.showToolBar();
    }

    protected void hideToolBar() {
        mToolBar.hideToolBar();
    }


    /**
     * Returns the cached view for resId, or finds it in the content view and stores it. A null
     * result is stored too, so the lookup simply repeats next time. The cast is unchecked, so a
     * wrong target type fails with ClassCastException at the caller's assignment.
     */
    protected <T extends View> T bindView(int resId) {
        View view = mViews.get(resId);
        if (view == null) {
            view = findViewById(resId);
            mViews.put(resId, view);
        }
        return (T) view;
    }

    /**
     * Searches under rootView on each call without touching the cache.
     */
    protected <T extends View> T bindView(View rootView, int resId) {
        return rootView.findViewById(resId);
    }

    protected <T extends View> T get(int resId) {
        return bindView(resId);
    }

    protected <T extends View> T get(View rootView, int resId) {
        return bindView(rootView, resId);
    }

    /**
     * Each id goes through the cached lookup; an id absent from the layout causes a
     * NullPointerException.
     */
    protected void setOnClickListener(View.OnClickListener listener, @IdRes int... ids) {
        if (ids == null) return;
        for (int id : ids) {
            get(id).setOnClickListener(listener);
        }
    }

    protected void setOnClickListener(View.OnClickListener listener, View... views) {
        if (views == null) return;
        for (View v : views) {
            v.setOnClickListener(listener);
        }
    }

    protected <T> T getFragment(@IdRes int fragmentId) {
        return (T) getSupportFragmentManager().findFragmentById(fragmentId);
    }

    protected void commitFragment(@IdRes int viewId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(viewId, fragment).commit();
    }

    @Override
    public void onBack(View v) {
        TaskManager.getInstance().finishActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        TaskManager.getInstance().finishActivity(this);
    }

    protected int getMColor(@ColorRes int colorId) {
        return getResources().getColor(colorId);
    }

    protected int getPixel(@DimenRes int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
