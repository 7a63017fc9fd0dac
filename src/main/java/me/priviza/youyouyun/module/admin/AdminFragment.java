/*
 * Shows the admin toolbox menu and routes taps on its four entries to other screens. init
 * registers the click targets and reads the admin push count from MainActivity to show or hide the
 * order badge. onClick dispatches by view id: order and report taps go through the view-contract
 * methods, and task and score taps open those data screens directly. The presenter is only stored
 * when injected and released on destroy.
 */
package me.priviza.youyouyun.module.admin;

import android.content.Intent;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.module.admin.adminorder.AdminOrderActivity;
import me.priviza.youyouyun.module.admin.adminreport.AdminReportActivity;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.main.PushKey;
import me.priviza.youyouyun.module.score.scoredata.ScoreDataActivity;
import me.priviza.youyouyun.module.task.taskdata.TaskDataActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

public class AdminFragment extends BaseFragment implements AdminContract.View {
    private AdminContract.Presenter mPresenter;

    public static AdminFragment newInstance() {
        return new AdminFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_admin;
    }

    @Override
    protected void init() {
        setOnClickListener(this,
                R.id.admin_order_llt,
                R.id.admin_report_llt,
                R.id.admin_mission_llt,
                R.id.admin_score_llt);

        //设置对应数字
        int count = MainActivity.getPushCount(PushKey.Admin);
        System.out.println("订单数量：" + count);
        // A zero or negative count hides the badge. A count of 3 shows it with the text "3".
        if (count > 0) {
            UIHelper.show(mRootView, R.id.admin_order_count_tv);
            UIHelper.setText(mRootView, R.id.admin_order_count_tv, String.valueOf(count));
        } else {
            UIHelper.hide(mRootView, R.id.admin_order_count_tv);
        }
    }

    @Override
    public void setPresenter(AdminContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed in init never reach this switch, so there is no default branch.
        switch (v.getId()) {
            case R.id.admin_order_llt:
                toAdminOrder();
                break;
            case R.id.admin_report_llt:
                toAdminReport();
                break;
            case R.id.admin_mission_llt:
                TaskDataActivity.actionStart(act);
                break;
            case R.id.admin_score_llt:
                ScoreDataActivity.actionStart(act);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // setPresenter may never have been called, so the check keeps destroy from failing on a
        // null presenter.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void toAdminOrder() {
        // The broadcast goes out before the order screen starts, so receivers registered for this
        // action learn that admin orders are being opened.
        CommonsUtils.sendBroadCast(act, "BROADCAST_NEW_ADMIN_ORDER");
        Intent intent = new Intent(act, AdminOrderActivity.class);
        act.startActivity(intent);
    }

    @Override
    public void toAdminReport() {
        Intent intent = new Intent(act, AdminReportActivity.class);
        act.startActivity(intent);
    }
}
