/*
 * Defines the view and presenter pair for the sales ranking page: the view keeps the selected tab
 * index (0, 1 or 2) and renders a SalesTalentModel, while the presenter adds nothing beyond
 * BasePresenter.
 */
package me.priviza.youyouyun.module.salestalent;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.SalesTalentModel;

public interface SalesTalentContract {
    interface View extends BaseView<Presenter> {
        /**
         * 设置数据
         */
        void setData(SalesTalentModel model);

        /**
         *
         * @return 返回当前选中的TAB页 0:昨日，1:每周，2:每月
         */
        int getSelectPosition();

        /**
         * 设置当前选中的TAB页
         *
         * @param position 0:昨日，1:每周，2:每月
         */
        void setSelectPosition(int position);

        /**
         * 显示加载中提示
         */
        void showLoading();

        /**
         * 取消加载中提示
         */
        void hideLoading();
    }

    interface Presenter extends BasePresenter {
    }
}
