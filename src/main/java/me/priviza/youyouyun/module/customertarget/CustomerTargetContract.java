/*
 * Defines the view and presenter sides of the target list: the presenter loads, adds and deletes
 * targets and pushes loading state, alerts and the current list back to the view, while the view
 * collects new names through its add dialog.
 */
package me.priviza.youyouyun.module.customertarget;

import java.util.List;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.TargetModel;

public interface CustomerTargetContract {
    interface View extends BaseView<Presenter> {
        BaseFragment getFragment();
        void showLoading();
        void hideLoading();
        void showAlert(String message);
        void setTargetList(List<TargetModel.ResultBean> list);
        void showAddDialog();
    }

    interface Presenter extends BasePresenter {
        void addTarget(String name);
        void deleteTarget(String id);
    }
}
