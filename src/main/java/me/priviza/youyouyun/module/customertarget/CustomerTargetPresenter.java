/*
 * Drives the target list: it loads the list, adds and deletes entries through the customer API,
 * and shows the add dialog when the toolbar menu is tapped. Each request forwards its loading
 * hooks to the view and shows an alert for its operation on a transport error or a non-zero
 * status. A successful add or delete calls subscribe again, so the view is refreshed from the
 * server's list rather than patched locally.
 */
package me.priviza.youyouyun.module.customertarget;

import com.alibaba.fastjson.JSON;

import java.util.List;

import me.priviza.youyouyun.api.customer.Customer;
import me.priviza.youyouyun.api.customer.CustomerParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.TargetModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.view.CommonToolBar;

public class CustomerTargetPresenter implements CustomerTargetContract.Presenter, CommonToolBar.OnMenuListener {
    private CustomerTargetContract.View mView;
    public CustomerTargetPresenter(CustomerTargetContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // The list request uses only the common parameters; it needs no input from the view.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Customer.class).targetList(CustomerParams.createNormal()), new RxSubscriber<TargetModel>(true, false) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onError() {
                mView.showAlert("抱歉，标签列表获取失败，请稍后重试。");
            }

            @Override
            protected void _onNext(TargetModel targetModel) {
                if (targetModel.getStatus() == 0) {
                    parse(targetModel.getResult());
                } else {
                    mView.showAlert("抱歉，标签列表获取失败，请稍后重试。");
                }
            }
        });
    }

    /**
     * Passes the server list straight to the view, with no filtering or sorting here.
     */
    private void parse(List<TargetModel.ResultBean> result) {
        mView.setTargetList(result);
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void onMenuClick(android.view.View view) {
        mView.showAddDialog();
    }

    @Override
    public void addTarget(String input) {
        // The raw dialog input becomes the new target's name parameter; on status 0 the whole list
        // is fetched again.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Customer.class).createTarget(CustomerParams.createAddTarget(input)), new RxSubscriber<CommonModel>(true, false) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onError() {
                mView.showAlert("抱歉，标签添加失败，请稍后重试。");
            }

            @Override
            protected void _onNext(CommonModel commonModel) {
                if (commonModel.getStatus() == 0) {
                    // Writes the response as JSON to standard output before reloading the list.
                    System.out.println(JSON.toJSONString(commonModel));
                    subscribe();
                } else {
                    mView.showAlert("抱歉，标签添加失败，请稍后重试。");
                }
            }
        });
    }

    @Override
    public void deleteTarget(String id) {
        // Deletes by the id captured when the fragment's confirmation dialog was opened; success
        // reloads the list the same way an add does.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Customer.class).deleteTarget(CustomerParams.createDeleteTarget(id)), new RxSubscriber<CommonModel>(true, false) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onError() {
                mView.showAlert("抱歉，标签删除失败，请稍后重试。");
            }

            @Override
            protected void _onNext(CommonModel commonModel) {
                if (commonModel.getStatus() == 0) {
                    subscribe();
                } else {
                    mView.showAlert("抱歉，标签删除失败，请稍后重试。");
                }
            }
        });
    }
}
