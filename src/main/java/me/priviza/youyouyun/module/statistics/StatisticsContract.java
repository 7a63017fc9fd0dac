/*
 * Pairs the statistics view and presenter: the presenter loads the summary figures and the
 * shared-product list for the period that the view reports through getData. The view renders the
 * results and toggles the loading indicator.
 */
package me.priviza.youyouyun.module.statistics;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.PreviewModel;
import me.priviza.youyouyun.model.ShareProductModel;

/**
 * @描述 统计界面的契约接口类
 */

public interface StatisticsContract {


    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        void setPreviewView();

        void showPreviewView(List<String> list);

        void setShareProductView();

        void showShareProductView(List<ShareProductModel.ResultBean.DatasBean> datas);

        void setDate(int date, String selectData);

        int getData();
    }


    interface Presenter extends BasePresenter {

        void getPreviewData();

        void setPreviewData(PreviewModel model);

        void getShareProduct();

        /**
         * Returns the period as a "start,end" pair of dates for the requests, or an empty string
         * for an unknown period.
         */
        String formatDateRange(int period);
    }
}
