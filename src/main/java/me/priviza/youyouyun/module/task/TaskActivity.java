/*
 * Hosts the task screen as a ViewPager of pages: a batch page, a "mine" page, and a join page only
 * when the user is not isLevelSecond. Pages can be changed by swiping or by tapping one of three
 * tab TextViews. init pairs each fragment with its presenter and fills mFragments, and the pager
 * adapter serves pages from that list. So a list index is also the page index and the tab index
 * used by select and the toolbar menu. Both swipes and tab taps go through select, which keeps the
 * selected tab, the first menu's text and the current page in step.
 */
package me.priviza.youyouyun.module.task;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.module.task.taskbatch.TaskBatchFragment;
import me.priviza.youyouyun.module.task.taskbatch.TaskBatchPresenter;
import me.priviza.youyouyun.module.task.taskdatadetail.TaskDataDetailActivity;
import me.priviza.youyouyun.module.task.taskjoin.TaskJoinFragment;
import me.priviza.youyouyun.module.task.taskjoin.TaskJoinPresenter;
import me.priviza.youyouyun.module.task.taskmine.TaskMineFragment;
import me.priviza.youyouyun.module.task.taskmine.TaskMinePresenter;
import me.priviza.youyouyun.view.CommonToolBar;

public class TaskActivity extends BaseActivity {
    /**
     * Assigned in init only after the toolbar listener is built; the listener reads it only when
     * the menu is clicked, by which point it is set.
     */
    private ViewPager mViewPager;

    /**
     * Index order is fixed by init: 0 batch, 1 mine, 2 join (when present). instantiateItem may
     * replace entries with restored fragments.
     */
    private List<Fragment> mFragments = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mission;
    }

    @Override
    protected void init() {
        // The first menu ("筛选") opens the filter dialog of the visible page; the second ("数据")
        // opens the data detail screen.
        mToolBar
                .setTitle(R.string.mission)
                .setMenuText("筛选")
                .setMenuText2("数据")
                .setOnMenuListener(new CommonToolBar.OnMenuListener() {
                    @Override
                    public void onMenuClick(View view) {
                        // The casts depend on the order in which fragments are added below;
                        // position 2 only exists when the join page was added.
                        switch (mViewPager.getCurrentItem()) {
                            case 0:
                                ((TaskBatchFragment) mFragments.get(0)).showDialog();
                                break;
                            case 1:
                                ((TaskMineFragment) mFragments.get(1)).showDialog();
                                break;
                            case 2:
                                ((TaskJoinFragment) mFragments.get(2)).showDialog();
                                break;
                        }
                    }
                })
                .setOnMenu2Listener(new CommonToolBar.OnMenu2Listener() {
                    @Override
                    public void onMenu2Click(View view) {
                        TaskDataDetailActivity.actionStart(TaskActivity.this, "", false);
                    }
                })
                .showToolBar();
        // The first tab starts selected to match the pager's initial page 0.
        accurateTv().setSelected(true);
        TaskBatchFragment batchFragment = TaskBatchFragment.newInstance();
        // Each fragment gets its presenter here before being listed; instantiateItem repeats this
        // pairing for fragments restored by the fragment manager.
        new TaskBatchPresenter(batchFragment);
        mFragments.add(batchFragment);
        TaskMineFragment taskMineFragment = TaskMineFragment.newInstance();
        new TaskMinePresenter(taskMineFragment);
        mFragments.add(taskMineFragment);
        // With the join page, the mine tab takes the middle background and the join tab the
        // rounded right one. Without it, the join tab is gone and the mine tab becomes the rounded
        // right end, so the list has two pages.
        if (!SKApplication.getUserModel().getUser().isLevelSecond()) {
            TaskJoinFragment taskJoinFragment = TaskJoinFragment.newInstance();
            new TaskJoinPresenter(taskJoinFragment);
            mFragments.add(taskJoinFragment);
            mineTv().setBackgroundResource(R.drawable.mall_middle_selector);
            joinTv().setVisibility(View.VISIBLE);
            joinTv().setBackgroundResource(R.drawable.mall_right_radius_selector);
        } else {
            joinTv().setVisibility(View.GONE);
            mineTv().setBackgroundResource(R.drawable.mall_right_radius_selector);
        }
        mViewPager = (ViewPager) get(R.id.mission_vp);
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // Pages restored by the fragment manager skip getItem, so they replace the new page
                // in the list and get their presenter here.
                if (fragment != mFragments.get(position)) {
                    mFragments.set(position, fragment);
                    if (fragment instanceof TaskBatchFragment) {
                        new TaskBatchPresenter((TaskBatchFragment) fragment);
                    } else if (fragment instanceof TaskMineFragment) {
                        new TaskMinePresenter((TaskMineFragment) fragment);
                    } else {
                        new TaskJoinPresenter((TaskJoinFragment) fragment);
                    }
                }
                return fragment;
            }

        });
        // Routing swipes through select keeps the tabs and the menu text in step with the page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // The limit equals the page count (2 or 3), so no page is destroyed and rebuilt while
        // switching tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        setOnClickListener(this, R.id.mission_accurate, R.id.mission_mine, R.id.mission_join);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mission_accurate:
                // Tapping the tab that is already selected does nothing.
                if (!accurateTv().isSelected()) {
                    select(0);
                }
                break;
            case R.id.mission_mine:
                if (!mineTv().isSelected()) {
                    select(1);
                }
                break;
            case R.id.mission_join:
                if (!joinTv().isSelected()) {
                    select(2);
                }
                break;
        }
    }

    /**
     * Called from tab taps and from onPageSelected. When the pager is already on the given item,
     * setCurrentItem does not fire another page change, so the swipe path does not loop. Example:
     * select(1) clears the filter menu text, selects only the mine tab and shows page 1.
     */
    private void select(int position) {
        if (position == 1) {
            mToolBar.setMenuText("");
        } else {
            mToolBar.setMenuText("筛选");
        }
        accurateTv().setSelected(position == 0);
        mineTv().setSelected(position == 1);
        joinTv().setSelected(position == 2);
        mViewPager.setCurrentItem(position);
    }

    /**
     * Looks the view up on every call rather than caching it.
     */
    private TextView accurateTv() {
        return (TextView) get(R.id.mission_accurate);
    }

    private TextView mineTv() {
        return (TextView) get(R.id.mission_mine);
    }

    private TextView joinTv() {
        return (TextView) get(R.id.mission_join);
    }
}
