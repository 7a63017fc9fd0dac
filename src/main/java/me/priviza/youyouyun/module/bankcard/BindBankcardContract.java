/*
 * Pairs the bank card screen's presenter with its view. The presenter loads, binds and unbinds
 * cards and reacts to the add button. The view shows the list, the loading indicator, alerts and
 * the add-card dialog, and returns the values entered in that dialog.
 */
package me.priviza.youyouyun.module.bankcard;

import java.util.List;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.BankcardModel;

public interface BindBankcardContract {
    interface Presenter extends BasePresenter {
        /**
         * 获取到绑定的银行卡列表 ；
         * 更新绑定的银行卡信息（用户中心）.
         */
        void getBankcardList();

        /**
         * Checks the add-card form through the view's getters and starts a bind only when every
         * field passes.
         */
        void checkData();

        void onMenuClick(android.view.View view);

        /**
         * 解除银行卡绑定
         *
         * @param account 待解除绑定的银行账号
         */
        void unbind(String account);
    }

    interface View extends BaseView<Presenter> {
        BaseFragment getFragment();

        /**
         * 显示加载提示框
         */
        void showLoading();

        void hideLoading();

        void showAlert(String message);

        void showAddBankcardDialog();

        void hideAddBankcardDialog();

        /**
         * These getters read the fields of the add-card dialog.
         */
        String getUserName();

        String getIdcard();

        String getBankcard();

        String getSubBank();

        void setBankName(String bankName);

        void setBankcardList(List<BankcardModel.ResultBean> resultBeans);
    }
}
