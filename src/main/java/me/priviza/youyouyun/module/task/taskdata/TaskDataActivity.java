/*
 * Hosts the task data screen and its filter menu. init adds a toolbar menu item that opens a popup
 * list with two choices, then attaches the data fragment and a presenter to it. The sort choice
 * reloads with the current batch name and "-tar". The batch choice opens an input dialog and
 * reloads with the typed name and the current sort. Both go through the fragment's loadReportList,
 * and the fragment's stored name and sort change only after a successful fetch.
 */
package me.priviza.youyouyun.module.task.taskdata;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * 任务数据
 */
public class TaskDataActivity extends BaseActivity {

    /**
     * showPop creates a new popup on every menu tap, and the click listener reads this field to
     * dismiss the one currently showing.
     */
    private PopupWindow popupWindow;
    /**
     * Kept so the popup and dialog callbacks can reach loadReportList, getBatchName and getTar.
     */
    private TaskDataFragment mFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_data;
    }

    @Override
    protected void init() {
        mToolBar.setTitle("任务数据").setMenuText("筛选").setOnMenuListener(new CommonToolBar.OnMenuListener() {
            @Override
            public void onMenuClick(android.view.View v) {
                List<String> list = new ArrayList<>();
                list.add("任务批次");
                list.add("按完成率从高到低排序");
                showPop(list);
            }
        }).showToolBar();

        mFragment = (TaskDataFragment) getFragment(R.id.taskdata_content_flt);
        if (mFragment == null) {
            mFragment = TaskDataFragment.newInstance();
        }
        commitFragment(R.id.taskdata_content_flt, mFragment);

        new TaskDataPresenter(mFragment);
    }

    private void showPop(List<String> list) {
        RecyclerView recyclerView = CommonsUtils.getDarkRecycler(this, new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions follow the order of the list built in init: 0 is the batch search and
                // 1 is the sort by completion rate.
                if (position == 1) {
                    mFragment.loadReportList(mFragment.getBatchName(), "-tar");
                } else {
                    new MaterialDialog.Builder(TaskDataActivity.this)
                            .title("批次搜索")
                            .titleColorRes(R.color.yyy_yellow)
                            .input("请输入批次名称", "", true, new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    // The current sort is kept while the batch name changes. The
                                    // dialog allows empty input, so an empty name can be sent,
                                    // which loads every batch.
                                    mFragment.loadReportList(input.toString(), mFragment.getTar());
                                }
                            })
                            .show();

                }
                // popupWindow is assigned below before the window is shown, and a click can only
                // come after that, so the field is set here.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        CommonAdapter<String> adapter = (CommonAdapter<String>) recyclerView.getAdapter();
        adapter.setData(list);
        // The popup's content is the recycler's parent view, which getDarkRecycler has already
        // built around it.
        popupWindow = new PopupWindow((View) recyclerView.getParent(), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that the outside-touch setting above can dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is anchored under the toolbar menu text and shifted up by the x20 dimension in
        // pixels.
        popupWindow.showAsDropDown(mToolBar.findViewById(R.id.toolbar_menu1_tv), 0, -getPixel(R.dimen.x20));
    }

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, TaskDataActivity.class));
    }
}
