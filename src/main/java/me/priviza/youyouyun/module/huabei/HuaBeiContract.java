/*
 * Pairs a view and a presenter for a brand-and-product screen: the presenter loads data and
 * products for a brand id, and the view receives the lists, toggles loading and reports its
 * selected value through getSelected.
 */
package me.priviza.youyouyun.module.huabei;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.ProductBrandModel;
import me.priviza.youyouyun.model.ProductModel;

/**
 * Description：花呗Contract
 */

public interface HuaBeiContract {
    interface View extends BaseView<Presenter> {
        void setProductData(List<ProductModel.ResultBeanX.ResultBean> product);

        int getSelected();

        void setCategoryData(List<ProductBrandModel.ResultBean> result, boolean hasSelected);

        void showLoading();

        void hideLoading();
    }

    interface Presenter extends BasePresenter {
        void getData();


        void getProduct(int brandId);
    }
}
