/*
 * Defines the two sides of the mall screen. The View holds the filter state (class id, sort type,
 * refreshing flag) that the presenter reads back. It also offers calls to draw the categories, the
 * carousel, the product list and the loading indicator. The Presenter takes loaded models through
 * its set methods and has one load call per tab or sort order, plus loadMoreProducts for paging.
 */
package me.priviza.youyouyun.module.mall;

import java.util.List;

import me.priviza.youyouyun.api.product.ProductParams;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.ProductClassModel;
import me.priviza.youyouyun.model.ProductModel;

public interface MallContract {

    interface View extends BaseView<Presenter> {

        /**
         * Class id and sort type live on the view so the presenter can read them back when it
         * builds a request.
         */
        void setClassId(String classId);

        String getClassId();

        void setSortType(ProductParams.SortType sortType);

        ProductParams.SortType getSortType();

        void setMenuLayout();

        void showCategoryView(List<ProductClassModel.ResultBean.ClassesBean> levelOne);

        void showDownPop(android.view.View view);

        boolean isCloud();

        void chooseCategory(int position);

        void upArrow();

        void downArrow();

        void setCycleView();

        void hideTop();

        void showTop();

        void showCycleView(List<String> pictures,
                           List<ProductModel.ResultBeanX.ResultBean> promotionList);

        void setMallView();

        void showMallView(List<ProductModel.ResultBeanX.ResultBean> products);

        /**
         * Read by the view's scroll listener to skip load-more while a request runs; the presenter
         * keeps it current through setRefreshStatus.
         */
        boolean isRefreshing();

        void setRefreshStatus(boolean status);

        void showMoreMallView(List<ProductModel.ResultBeanX.ResultBean> products);

        void showLoading();

        void hideLoading();
    }

    interface Presenter extends BasePresenter {

        /**
         * Entry points for loaded results: a later page, a fresh product list and the carousel
         * pictures.
         */
        void setMoreProducts(ProductModel moreProducts);

        void setProducts(ProductModel products);

        void setCyclePicture(ProductModel cyclePicture);

        void loadMoreProducts();

        void loadAll();

        void loadNew();

        void loadCloud();

        void loadSales();

        void loadPriceUp();

        void loadPriceDown();

        void loadCommissionUp();

        void loadCommissionDown();

        void loadOthers(String classId);

        void setCategory(ProductClassModel category);

        /**
         * MallFragment's pull-to-refresh on any tab but the first calls this with false, false,
         * true and page 1.
         */
        void requestData(boolean loadbase, boolean loadCyclePictures, boolean isRefresh, int page);
    }
}
