/*
 * Pairs the sorting screen's view with its presenter. The presenter's save reads the follow id and
 * the ordered product ids from the view, and shows and hides loading through it. It reports back
 * through saveSuccess only when the request succeeds.
 */
package me.priviza.youyouyun.module.countermanager.counterproductdrag;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.CounterModel;

/**
 * 柜台商品排序
 */

public interface CounterProductDragContract {
    interface Presenter extends BasePresenter {
        /**
         * 保存
         */
        void save();
    }

    interface View extends BaseView<Presenter> {
        /**
         * 展示请稍后
         */
        void showLoading();

        /**
         * 隐藏请稍后
         */
        void hideLoading();

        /**
         * 获取数据
         *
         * @return
         */
        List<CounterModel.ItemBean> getProducts();

        /**
         * 获取商品ids
         *
         * @return
         */
        List<String> getProductIds();

        /**
         * 获取关注的id
         *
         * @return
         */
        String getFavId();

        /**
         * 保存成功
         */
        void saveSuccess();
    }
}
