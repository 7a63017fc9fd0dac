/*
 * Pairs the presenter and view for the intention list. The view supplies the product ids and
 * receives the loaded list, and the presenter adds nothing to BasePresenter.
 */
package me.priviza.youyouyun.module.customerintention;

import java.util.List;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.CustomerIntentionProductModel;

public interface CustomerIntentionListContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        void showAlert(String message);

        /**
         * The ids the presenter sends in its product query.
         */
        List<String> getProductIds();

        void setIntentionList(List<CustomerIntentionProductModel.ResultBean> intentionList);

        BaseFragment getFragment();
    }
}
