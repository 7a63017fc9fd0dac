/*
 * Saves the sorted product order. save reads the follow id and ordered product ids from the view,
 * builds parameters with CounterParams.createReset, and runs the Counter reset request through
 * RxManager. The subscriber sends loading state, a failure toast and success back to the view.
 */
package me.priviza.youyouyun.module.countermanager.counterproductdrag;

import me.priviza.youyouyun.api.counter.Counter;
import me.priviza.youyouyun.api.counter.CounterParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 柜台商品排序
 */

public class CounterProductDragPresenter implements CounterProductDragContract.Presenter {
    private CounterProductDragContract.View mView;

    public CounterProductDragPresenter(CounterProductDragContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void save() {
        // The request is built at the moment save is called, so it captures the order on screen
        // right then. Each tap sends a separate request.
        RxManager.getInstance().doSubscribe(mView,
                NetManager.create(Counter.class).reset(CounterParams.createReset(mView.getFavId(), mView.getProductIds())),
                new RxSubscriber<CommonModel>(true, false) {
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
                        UIHelper.showToast("保存失败，请稍后重试");
                    }

                    @Override
                    protected void _onNext(CommonModel commonModel) {
                        mView.saveSuccess();
                    }
                });
    }
}
