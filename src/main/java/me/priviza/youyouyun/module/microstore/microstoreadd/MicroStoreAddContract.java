/*
 * Declares the view/presenter contract for this screen. The presenter loads both product lists and
 * calls showMallView; the view's save forwards its selection to modifyCounter, whose success calls
 * saveSuccess.
 */
package me.priviza.youyouyun.module.microstore.microstoreadd;

import android.support.v7.widget.RecyclerView;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.ProductModel;

public interface MicroStoreAddContract {

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        String getFavId();

        String getFavName();

        RecyclerView getAddRv();

        /**
         * id holds the product ids already in the store, and beans is the full catalogue to list.
         */
        void showMallView(List<String> id, List<ProductModel.ResultBeanX.ResultBean> beans);

        void save();

        void saveSuccess();
    }

    interface Presenter extends BasePresenter {
        /**
         * Sends the whole product id list for the store given by accountId through the counter
         * reset request.
         */
        void modifyCounter(String accountId, List<String> products);
    }
}
