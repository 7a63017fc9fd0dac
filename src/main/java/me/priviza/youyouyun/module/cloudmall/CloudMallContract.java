/*
 * Presenter and View interfaces for the mall screen. The presenter has four request and delivery
 * pairs: getProducts and setProducts, loadMoreProducts and setMoreProducts, getCyclePicture and
 * setCyclePicture, getCategory and setCategory, each delivery taking a ProductModel or
 * ProductClassModel. The View offers refresh state, loading, top and category show or hide calls,
 * and setup and show methods for the cycle, category, extension and mall sections.
 */
package me.priviza.youyouyun.module.cloudmall;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.ProductClassModel;
import me.priviza.youyouyun.model.ProductModel;

public interface CloudMallContract {

    interface Presenter extends BasePresenter {

        void getProducts(int id);

        void setProducts(ProductModel productModel);

        void loadMoreProducts();

        void setMoreProducts(ProductModel productModel);

        void getCyclePicture();

        void setCyclePicture(ProductModel productModel);

        void getCategory();

        void setCategory(ProductClassModel productClassModel);
    }

    interface
    View
            extends BaseView<Presenter> {

        /**
         * This pairs with isRefreshing so the presenter can both set and query the view's refresh
         * state.
         */
        void setRefreshStatus(boolean mIsRefrshing);

        boolean isRefreshing();

        void showCycleView(List<ProductModel.ResultBeanX.ResultBean> topList);

        void setCategoryView();

        void setCycleView();

        void setExtensionView();

        void showMallView(List<ProductModel.ResultBeanX.ResultBean> productModel);

        void setMallView();

        void hideLoading();

        void showLoading();

        void showTop();

        void hideTop();

        void showCategoryView(List<ProductClassModel.ResultBean.ClassesBean> classesBeens);

        void showCategory();

        void hideCategory();

        /**
         * This is separate from showMallView, which takes the first page, so later pages arrive
         * through this method.
         */
        void showMoreMallView(List<ProductModel.ResultBeanX.ResultBean> list);
    }

}
