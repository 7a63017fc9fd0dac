/*
 * Declares the presenter and view roles for the partner screen: the view supplies the ids it was
 * opened with and shows loading, partners and success. The presenter loads partners and sends a
 * distribution request.
 */
package me.priviza.youyouyun.module.task.taskpartner;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.TaskPartnerModel;

public interface TaskPartnerContract {
    interface Presenter extends BasePresenter {

        void distribute(List<String> ids);
    }

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        /**
         * Either the mission id is set, or the batch id with the mission id list is; the presenter
         * chooses its request from whether this value is empty.
         */
        String getMissionId();

        String getBatchId();

        ArrayList<String> getMissionIds();

        void showResult(List<TaskPartnerModel.ResultBean> result);

        void distributeSuccess();
    }
}
