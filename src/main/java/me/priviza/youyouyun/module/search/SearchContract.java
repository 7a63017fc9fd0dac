/*
 * Declares the contract between the search screen and its presenter: the view supplies the typed
 * key and shows loading state and results, and the presenter runs the search.
 */
package me.priviza.youyouyun.module.search;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.ProductModel;

public interface SearchContract {

    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        void setResultView();

        void showResultView(List<ProductModel.ResultBeanX.ResultBean> result);

        String getSearchKey();
    }

    interface Presenter extends BasePresenter {
        /**
         * 搜索
         */
        void search();
    }
}
