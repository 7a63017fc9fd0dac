/*
 * Shows the income menu, sends taps to the commission, bonus, bank card and Alipay screens, and
 * marks the bank card and Alipay rows by binding status. On init it wires clicks, fonts and status
 * views, asks the presenter for the statuses, and registers a local receiver for
 * "BROADCAST_PROFILE_UPDATE" that asks again whenever that action arrives. Opening commission
 * records requires the current user to hold at least one account of type 1 or 2. Otherwise a
 * prompt appears. onDestroy unsubscribes the presenter and unregisters the receiver.
 */
package me.priviza.youyouyun.module.income;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.BankcardModel;
import me.priviza.youyouyun.module.alipay.BindAlipayAccountActivity;
import me.priviza.youyouyun.module.bankcard.BindBankcardActivity;
import me.priviza.youyouyun.module.bonus.MyBonusActivity;
import me.priviza.youyouyun.module.commissionrecord.CommissionRecordActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

public class IncomeFragment extends BaseFragment implements IncomeContract.View {

    /**
     * Set through setPresenter by the presenter's constructor; init and the receiver use it
     * without a null check, so it must be set before either runs.
     */
    private IncomeContract.Presenter mPresenter;
    private View bankcardStatusView;
    private View alipayStatusView;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Created with the fragment so the same instance is registered in init and unregistered in
     * onDestroy.
     */
    private Receiver receiver = new Receiver();

    public static IncomeFragment newInstance() {
        return new IncomeFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_income;
    }

    @Override
    protected void init() {
        setOnClickListener(this, new int[]{R.id.income_alipay_llt, R.id.income_bankcard_llt, R.id.income_bonus_llt, R.id.income_commission_llt});
        UIHelper.setFontType("fonts/counter_income_payment.ttf", mRootView, R.id.income_commission_icon_tv,
                R.id.income_bonus_icon_tv, R.id.income_bankcard_icon_tv, R.id.income_alipay_icon_tv);
        bankcardStatusView = get(R.id.income_bankcard_status_tv);
        alipayStatusView = get(R.id.income_alipay_status_tv);
        // Runs after the status views are looked up, because the presenter calls setBankCardStatus
        // and setAlipayStatus straight back within this call.
        mPresenter.getAccountStatus();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(act);
        // A registration failure is printed and swallowed, after which the statuses are only set
        // once here.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("BROADCAST_PROFILE_UPDATE");
            registerReceiver(mLocalBroadcastManager, receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(IncomeContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.income_commission_llt:
                toCommission();
                break;
            case R.id.income_bonus_llt:
                toBonus();
                break;
            case R.id.income_bankcard_llt:
                toBankCard();
                break;
            case R.id.income_alipay_llt:
                toAlipay();
                break;
        }
    }

    @Override
    public void toCommission() {
        if (getAccountStatus()) {
            CommonsUtils.to(this, CommissionRecordActivity.class);
        }
    }

    /**
     * Reads the user's account list directly and returns true if any entry has type 1 or 2. For a
     * null list, or for example a list holding only type 3, it shows a prompt that cannot be
     * cancelled and returns false, so toCommission does not navigate.
     */
    private boolean getAccountStatus() {
        List<BankcardModel.ResultBean> bankCard = SKApplication.getUserModel().getUser().getBankCard();
        boolean boundStatus = false;
        if (null != bankCard) {
            for (BankcardModel.ResultBean bankcard : bankCard) {
                if (bankcard.getType() == 1 || bankcard.getType() == 2) {
                    boundStatus = true;
                }
            }
        }
        if (!boundStatus) {
            new MaterialDialog.Builder(act)
                    .title(R.string.prompt)
                    .content("为确保及时核发佣金，请至“我的银行卡”或“我的支付宝”进行绑定。")
                    .positiveText(R.string.confirm)
                    .cancelable(false)
                    .show();
        }
        return boundStatus;
    }

    @Override
    public void toBonus() {
        CommonsUtils.to(this, MyBonusActivity.class);
    }

    @Override
    public void toBankCard() {
        CommonsUtils.to(this, BindBankcardActivity.class);
    }

    @Override
    public void toAlipay() {
        CommonsUtils.to(this, BindAlipayAccountActivity.class);
    }

    @Override
    public void setBankCardStatus(boolean bound) {
        // A bound account hides the marker with INVISIBLE, which keeps its layout space, and an
        // unbound one shows it.
        bankcardStatusView.setVisibility(bound ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setAlipayStatus(boolean bound) {
        alipayStatusView.setVisibility(bound ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        try {
            // Failures here are printed and swallowed so that teardown continues.
            unregisterReceiver(mLocalBroadcastManager, receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast of the filtered action recomputes both statuses from the current user
            // model.
            mPresenter.getAccountStatus();
        }
    }
}
