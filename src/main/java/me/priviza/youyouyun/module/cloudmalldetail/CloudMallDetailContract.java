/*
 * Contract between the category product list and its presenter. The presenter fetches pages by
 * number and pushes rows into the view. The view supplies its class id and a refresh flag that
 * gates load-more.
 */
package me.priviza.youyouyun.module.cloudmalldetail;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.ProductModel;

public interface CloudMallDetailContract {

    interface Presenter extends BasePresenter {

        void getProducts(int page);

        void setProducts(ProductModel model);

        void loadMoreProducts();

        void setMoreProducts(ProductModel model);
    }

    interface View extends BaseView<Presenter> {

        String getClassId();

        void setMallView();

        void showMallView(List<ProductModel.ResultBeanX.ResultBean> mallList);

        /**
         * True while a load-more request is pending.
         */
        boolean isRefreshing();

        void setRefreshStatus(boolean refreshStatus);

        void showMoreMallView(List<ProductModel.ResultBeanX.ResultBean> mList);

        void hideLoading();

        void showLoading();
    }
}
