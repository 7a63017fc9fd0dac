/*
 * Pairs a view and a presenter for the add-progress screen. The view exposes the two ids and the
 * form's parameter values, and it receives the loaded parameters, image results and save success.
 * The presenter loads parameters, uploads images and submits. runOnUI lets presenter callbacks
 * that come from other threads update the view.
 */
package me.priviza.youyouyun.module.task.taskadd;

import java.io.File;
import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.ParamModel;

public interface TaskAddContract {

    interface View extends BaseView<Presenter> { //需要承载数据的view，从activity或者fragment实现，传入presenter来调用内部方法

        /**
         * With isSubmit true, optional entries left empty are dropped; false returns every entry.
         */
        List<ParamModel> getCustomParams(boolean isSubmit);

        void saveSuccess();

        void showLoading();

        void hideLoading();

        String getSaveId();

        String getMissionMasterId();

        void showParamsImage(String path, String url);

        void showParams(List<ParamModel> paramModels);

        void runOnUI(Runnable r);
    }

    interface Presenter extends BasePresenter {//负责进行具体的数据处理，传入view来回调请求结果，并且里面保存有view的实例

        void submit();

        void getParams();

        void getImageToken(File file);
    }
}
