/*
 * Defines the two sides of the sort screen: the presenter loads and saves the order, and the view
 * supplies favId and the current order and shows products, loading state and save success.
 */
package me.priviza.youyouyun.module.microstore.microstoredrag;

import java.util.List;

import me.priviza.youyouyun.api.counter.CounterParams;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.MicroStoreProductModel;

public interface MicroStoreDragContract {
    interface Presenter extends BasePresenter {

        void save();
    }

    interface View extends BaseView<Presenter> {

        String getFavId();

        String getFavName();

        void save();

        void saveSuccess();

        void showProduct(List<MicroStoreProductModel.ResultBean> data);

        List<CounterParams.SortBean> getSorts();

        void showLoading();

        void hideLoading();
    }
}
