/*
 * Declares the two sides of the batch task screen. The presenter loads combined batch and catalog
 * data, or only the batch list for one catalog. The view shows loading state, stores catalog and
 * status lists, displays batch lists and reports the catalog id used in requests.
 */
package me.priviza.youyouyun.module.task.taskbatch;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.TaskBatchModel;
import me.priviza.youyouyun.model.TaskCatalogModel;
import me.priviza.youyouyun.model.TaskStatusModel;

public interface TaskBatchContract {
    interface Presenter extends BasePresenter {

        void getAccurate();

        /**
         * 批量任务列表
         */
        void getBatch(int catalogId);

    }

    interface View extends BaseView<Presenter> {
        void showLoading();

        void hideLoading();

        int getCatalogId();

        void showBatch(List<TaskCatalogModel.ResultBean> result);

        void showType(List<TaskStatusModel.ResultBean> result);

        void showList(List<TaskBatchModel.ResultBean> result);

    }
}
