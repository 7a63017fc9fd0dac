/*
 * Runs the bank card screen. It fetches the card list, merges it into the cached user profile, and
 * sends bind and unbind requests, all through RxManager with a loading dialog around each call.
 * Results go back to the view, and a successful bind or unbind closes the add dialog and reloads
 * the list. The add-card form is checked here before any request is sent.
 */
package me.priviza.youyouyun.module.bankcard;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.bankcard.Bankcard;
import me.priviza.youyouyun.api.bankcard.BankcardParams;
import me.priviza.youyouyun.model.BankcardModel;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.BankCardUtils;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * <p>
 * 绑定（解除绑定）银行卡：业务逻辑处理类
 * </p>
 */
public class BindBankcardPresenter implements BindBankcardContract.Presenter, CommonToolBar.OnMenuListener {
    private BindBankcardContract.View mView;

    /**
     * Registers itself with the view on construction, so creating the object is enough to wire up
     * the screen.
     */
    public BindBankcardPresenter(BindBankcardContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getBankcardList() {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Bankcard.class).
                list(BankcardParams.createListParams(BankcardParams.Type.Bankcard)), new RxSubscriber<BankcardModel>(true, false) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onError() {
                mView.showAlert("银行卡列表获取失败，请稍后再试。");
            }

            @Override
            protected void _onNext(BankcardModel bankcardModel) {
                // Status 0 means success. A null result still updates the view, with an empty
                // list.
                if (bankcardModel.getStatus() == 0) {
                    fixUserBanks(bankcardModel.getResult());
                    mView.setBankcardList(bankcardModel.getResult() != null ? bankcardModel.getResult() : new ArrayList<BankcardModel.ResultBean>());
                } else {
                    mView.showAlert("银行卡列表获取失败，请稍后再试。");
                }
            }
        });
    }

    /**
     * 修正用户信息中-银行卡信息
     */
    private void fixUserBanks(List<BankcardModel.ResultBean> currentResult) {
        // Replaces the cached profile's type-1 cards with the fetched list and keeps cards of
        // other types. For example, cached [type-1 A, type-2 B] plus fetched [C] becomes [B, C].
        if (currentResult != null) {
            UserModel userModel = SKApplication.getUserModel();
            UserModel.UserBean user = userModel.getUser();
            List<BankcardModel.ResultBean> bankcards = user.getBankCard();
            if (bankcards == null) {
                bankcards = new ArrayList<>();
            }
            // Walks backwards so that removing an index does not shift the entries still to be
            // checked.
            for (int i = bankcards.size() - 1; i >= 0; i--) {
                if (bankcards.get(i).getType() == 1) {
                    bankcards.remove(i);
                }
            }
            bankcards.addAll(currentResult);
            user.setBankCard(bankcards);
            SKApplication.setUser(userModel);
            // The profile-update broadcast is sent through the fragment's activity only after the
            // updated user has been stored.
            CommonsUtils.sendBroadCast(mView.getFragment().getActivity(), "BROADCAST_PROFILE_UPDATE");
        }
    }

    @Override
    public void checkData() {
        String bankcard = mView.getBankcard();
        // An invalid number stops here and shows the invalid-card label instead of a toast,
        // leaving the dialog open.
        if (bankcard.isEmpty() || !BankCardUtils.checkBankCard(bankcard)) {
            mView.setBankName("无效银行卡");
            return;
        }
        String userName = mView.getUserName();
        String subBank = mView.getSubBank();
        if (userName.isEmpty()) {
            UIHelper.showToast("请输入持卡人姓名");
            return;
        }

        if (!TextUtils.isEmpty(subBank)) {
            // The ID card argument is always empty here.
            bind(userName, "", bankcard, subBank);
        } else {
            UIHelper.showToast("请输入支行名称");
        }
    }

    /**
     * 绑定银行卡
     */
    private void bind(String name, String idcard, String bankcard, String subbank) {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Bankcard.class).bindBankcard(
                BankcardParams.createBindBankcard(name, idcard, bankcard, subbank)), new Subscriber(Mode.Bind));
    }

    @Override
    public void onMenuClick(View view) {
        mView.showAddBankcardDialog();
    }

    @Override
    public void unbind(String bankcard) {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Bankcard.class).unBind(
                BankcardParams.createUnbind(BankcardParams.Type.Bankcard, bankcard)), new Subscriber(Mode.Unbind));
    }

    /**
     * Shared result handler for bind and unbind. The mode only changes the wording of the
     * messages.
     */
    private class Subscriber extends RxSubscriber<CommonModel> {
        private Mode mode;

        Subscriber(Mode mode) {
            super(true, false);
            this.mode = mode;
        }

        @Override
        protected void showLoading() {
            mView.showLoading();
        }

        @Override
        protected void hideLoading() {
            mView.hideLoading();
        }

        @Override
        protected void _onError() {
            mView.showAlert("抱歉，银行卡" + mode.desc + "失败，请稍后再试。");
        }

        @Override
        protected void _onNext(CommonModel commonModel) {
            if (commonModel.getStatus() == 0) {
                UIHelper.showToast(mode.desc + "成功");
                // Runs in both modes. After an unbind it dismisses the add dialog only if that
                // dialog was ever created, then reloads the list, which also refreshes the cached
                // profile.
                mView.hideAddBankcardDialog();
                getBankcardList();
            } else {
                mView.showAlert("抱歉，银行卡" + mode.desc + "失败，请稍后再试。");
            }
        }
    }

    /**
     * Each mode carries the word that goes into its success and failure messages.
     */
    private enum Mode {
        Bind("绑定"),
        Unbind("解除绑定");

        String desc;

        Mode(String desc) {
            this.desc = desc;
        }
    }
}
