/*
 * Hosts the statistics screen: it puts a StatisticsFragment into the content container, wires a
 * StatisticsPresenter to it, and offers a toolbar drop-down for the reporting period. Picking a
 * new period updates the toolbar label and calls the fragment's setDate, which stores the period
 * and reloads through the presenter.
 */
package me.priviza.youyouyun.module.statistics;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * @描述 统计界面的Activity
 */
public class StatisticsActivity extends BaseActivity {

    /**
     * These values are positions in the drop-down menu and also the cases of
     * StatisticsPresenter.formatDateRange, so menu order, these constants and the switch must stay
     * in step.
     */
    public static final int YESTERDAY = 0;
    public static final int TODAY = 1;
    public static final int WEEK = 2;
    public static final int MONTH = 3;
    public static final int ALL = 4;
    private StatisticsFragment mFragment;
    /**
     * Current menu position. It starts at TODAY to match the initial toolbar label and the
     * fragment's default, and it lets a repeat pick of the same entry skip a reload.
     */
    private int previous = TODAY;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, StatisticsActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_statistics;
    }

    @Override
    protected void init() {

        mToolBar.setTitle(R.string.statistics_title)
                .setMenuText("今日" + UIHelper.getString(R.string.icon_down), "fonts/iconfonts.ttf")
                .setOnMenuListener(new CommonToolBar.OnMenuListener() {
                    @Override
                    public void onMenuClick(View menuView) {
                        showDownPop(menuView);
                    }
                })
                .showToolBar();

        TextView menuText = (TextView) mToolBar.findViewById(R.id.toolbar_menu1_tv);
        // The menu text view takes its content's width so the label plus the down icon set its
        // size, with x10 padding on both sides.
        menuText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.x10);
        menuText.setPadding(dimensionPixelSize,0,dimensionPixelSize, 0);

        // Reuses a fragment already in the container if getFragment finds one, and only otherwise
        // creates a new one.
        mFragment = (StatisticsFragment) getFragment(R.id.statistics_content_flt);

        if (mFragment == null){
            mFragment = StatisticsFragment.newInstance();
        }
        commitFragment(R.id.statistics_content_flt,mFragment);
        // The presenter registers itself with the fragment through setPresenter in its
        // constructor, so no reference is kept here; the fragment loads data in init only if a
        // presenter is set.
        new StatisticsPresenter(mFragment);
    }

    private void showDownPop(View menuView) {
        // A fresh list and popup are built on every menu tap.
        RecyclerView menuRv = (RecyclerView) View.inflate(this, R.layout.item_statistics_menu_select, null);
        menuRv.setHasFixedSize(true);
        menuRv.setLayoutManager(new LinearLayoutManager(this));
        // Entry order must match the period constants, because the clicked position is passed on
        // as the period.
        final List<String> index = new ArrayList<>();
        index.add("昨日");
        index.add("今日");
        index.add("本周");
        index.add("本月");
        index.add("总计");
        final MenuAdapter adapter = new MenuAdapter();
        adapter.setData(index);
        menuRv.setAdapter(adapter);
        final PopupWindow popupWindow = new PopupWindow(menuRv, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup closes on any touch inside the list; returning false does not consume the
        // event, so the list still receives it.
        menuRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.showAsDropDown(menuView);
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking the current period again only closes the popup. Otherwise the stored
                // position, the label and the fragment's period all change, and setDate triggers
                // the reload.
                if (position == previous) {
                    popupWindow.dismiss();
                } else {
                    previous = position;
                    mToolBar.setMenuText(index.get(position) + UIHelper.getString(R.string.icon_down), "fonts/iconfonts.ttf");
                    mFragment.setDate(position, index.get(position));
                    popupWindow.dismiss();
                }
            }
        });
    }
}
