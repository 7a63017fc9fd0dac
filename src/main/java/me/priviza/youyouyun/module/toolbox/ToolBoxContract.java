/*
 * Pairs the tool box view with its presenter. The presenter loads the data set and builds the
 * manager entry list, and the view shows loading state, the data grid, the manager pages and the
 * profile screens.
 */
package me.priviza.youyouyun.module.toolbox;

import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.DataSetModel;

/**
 * <pre>
 *     desc   : 工具盒_契约类
 * </pre>
 */

public interface ToolBoxContract {

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void setDataSetView();

        void showDataSetView(List<DataSetModel.ResultBean> re);

        void setManagerView();

        void setPersonalView();

        void toPersonal();

        void toSalesTalent();
    }

    interface Presenter extends BasePresenter {

        void getDataSet();

        void setDataSet(DataSetModel dataSetModel);

        List<ManagerBean> getManager();

    }
}
