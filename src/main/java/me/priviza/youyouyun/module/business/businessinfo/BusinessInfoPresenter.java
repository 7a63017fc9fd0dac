/*
 * Sends the user's edits to one business record to the server. subscribe reads the record id,
 * remark text, status and product id from the view. It passes them, with the fixed value "有意向", to
 * BusinessParams.update and runs the request through RxManager. Success calls updateSuccess, which
 * returns RESULT_OK and closes the screen. An error shows a toast and leaves the screen open.
 */
package me.priviza.youyouyun.module.business.businessinfo;

import me.priviza.youyouyun.api.business.Business;
import me.priviza.youyouyun.api.business.BusinessParams;
import me.priviza.youyouyun.model.BusinessCollectionModel;
import me.priviza.youyouyun.model.BusinessInfoModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class BusinessInfoPresenter implements BusinessInfoContract.Presenter {
    private BusinessInfoContract.View mView;

    public BusinessInfoPresenter(BusinessInfoContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // All values are read at call time, so each submit sends the current edits. The id always
        // comes from the original JSON record.
        BusinessCollectionModel.ResultBean result = mView.getResult();
        String remark = mView.getRemarkTv().getText().toString();
        int status = mView.getStatus();
        String productId = mView.getProductId();
        RxManager.getInstance().<BusinessInfoModel>doSubscribe(mView, NetManager.create(Business.class).update(
                BusinessParams.update(result.getId(), remark, productId, status, "有意向")), new RxSubscriber<BusinessInfoModel>(true, false) {
            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void _onError() {
                // Only a toast is shown here, and the screen stays open with its edits, so submit
                // can be pressed again.
                UIHelper.showToast("修改失败！");

            }

            @Override
            protected void _onNext(BusinessInfoModel model) {
                // Any emitted model counts as success; its content is not inspected.
                mView.updateSuccess();
            }
        });
    }

    @Override
    public void unSubscribe() {

    }
}
