/*
 * Drives the sort screen's network work through RxManager. subscribe fetches the counter's
 * products for the view's favId and hands them to showProduct, and save uploads the order from
 * getSorts. Both requests show the view's loading dialog while running and hide it afterwards.
 */
package me.priviza.youyouyun.module.microstore.microstoredrag;

import me.priviza.youyouyun.api.counter.Counter;
import me.priviza.youyouyun.api.counter.CounterParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.MicroStoreProductModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 柜台商品拖拽排序
 */

public class MicroStoreDragPresenter implements MicroStoreDragContract.Presenter {

    private MicroStoreDragContract.View mView;

    public MicroStoreDragPresenter(MicroStoreDragContract.View view) {
        mView = view;
        // Registering itself here is what gives the fragment its presenter, so callers only need
        // to construct it.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // The product request passes the counter id and an empty second argument; on failure the
        // subscriber's message is shown as a toast.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Counter.class).list(new
                CounterParams.Product(mView.getFavId(), "")), new RxSubscriber<MicroStoreProductModel>
                (true, false) {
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
                UIHelper.showToast(message);
            }

            @Override
            protected void _onNext(MicroStoreProductModel model) {
                mView.showProduct(model.getResult());
            }
        });

    }

    @Override
    public void save() {
        // The order is read from the adapter at the moment save is called, so drags made
        // afterwards are not sent; success finishes the screen through saveSuccess, and failure
        // shows a fixed retry toast.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Counter.class).sort(new
                CounterParams.Sort(mView.getFavId(), mView.getSorts())), new RxSubscriber<CommonModel>
                (true, false) {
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
                UIHelper.showToast("排序失败，请稍后重试");
            }

            @Override
            protected void _onNext(CommonModel model) {
                mView.saveSuccess();
            }
        });
    }

    @Override
    public void unSubscribe() {

    }

}
