/*
 * Hosts the group report screen: it sets up a toolbar with a date-range menu and a help icon, puts
 * the report fragment in its container and creates the presenter that drives it. A date range
 * chosen in the picker dialog goes to the fragment as one "start,end" string, which updates the
 * date label and reloads the report. The back key is passed to the fragment, which either steps up
 * one company level or closes the screen.
 */
package me.priviza.youyouyun.module.admin.adminreport;

import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * 企业管理模块-集团报表-Activity
 */
public class AdminReportActivity extends BaseActivity {


    private AdminReportFragment mFragment;

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.admin_report)
                .setMenuText(UIHelper.getString(R.string.admin_report_menu))
                .setMenuText2(UIHelper.getString(R.string.icon_help),"fonts/iconfonts.ttf")
                .setOnMenuListener(new CommonToolBar.OnMenuListener() {
                    @Override
                    public void onMenuClick(View view) {
                        selectTime();
                    }
                })
                .setOnMenu2Listener(new CommonToolBar.OnMenu2Listener() {
                    @Override
                    public void onMenu2Click(View view) {
                        showHelper();
                    }
                })
                .showToolBar();

        // Looks up a fragment already attached to the container; a new one is made only when none
        // is found, so two are never added.
        mFragment = (AdminReportFragment) getFragment(R.id.adminreport_content_flt);
        if (mFragment == null) {
            mFragment = AdminReportFragment.newInstance();
        }
        commitFragment(R.id.adminreport_content_flt, mFragment);
        // The presenter is not kept here: its constructor calls setPresenter on the fragment,
        // which holds the only reference.
        new AdminReportPresenter(mFragment);
    }

    private void showHelper() {
        new MaterialDialog.Builder(this)
                .title(R.string.help)
                .content("报表数据包含企业旗下所有子企业的营业数据，如需只看该企业的营业数据，请登录管理后台进行查看。")
                .positiveText(R.string.hide)
                .show();
    }

    private void selectTime() {
        new MaterialDialog.Builder(this)
                .customView(R.layout.data_picker_dialog,false)
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        View customView = dialog.getCustomView();
                        DatePicker pickerStart = (DatePicker) customView.findViewById(R.id.datePickerStart);
                        DatePicker pickerEnd = (DatePicker) customView.findViewById(R.id.datePickerEnd);
                        int startYear = pickerStart.getYear();
                        // DatePicker months count from zero, so adding one gives the calendar
                        // month; neither month nor day is zero-padded, so month index 2 and day 5
                        // become "-3-5", not the "yyyy-MM-dd" form of the fragment's default.
                        int startMonth = pickerStart.getMonth()+1;
                        int startDayOfMonth = pickerStart.getDayOfMonth();
                        int endYear = pickerEnd.getYear();
                        int endMonth = pickerEnd.getMonth()+1;
                        int endDayOfMonth = pickerEnd.getDayOfMonth();
                        // Start and end are joined with a comma, the same form the fragment's
                        // default uses; setBetween stores it, rewrites the date label and starts a
                        // reload.
                        mFragment.setBetween(startYear+"-"+startMonth+"-"+startDayOfMonth+","+endYear+"-"+endMonth+"-"+endDayOfMonth);
                    }
                })
                .negativeText(R.string.cancel)
                .cancelable(false)
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default finish never runs; the fragment
        // decides whether to go up a level or close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mFragment.back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_admin_report;
    }
}
