/*
 * Fetches the products for the view's id list and passes them to the view. subscribe builds the
 * query from getProductIds and shows and hides loading through the view. A status-0 response
 * replaces the displayed list, while other statuses and errors show the same alert. unSubscribe
 * only hides the loading dialog.
 */
package me.priviza.youyouyun.module.customerintention;

import me.priviza.youyouyun.api.product.Product;
import me.priviza.youyouyun.api.product.ProductParams;
import me.priviza.youyouyun.model.CustomerIntentionProductModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

/**
 * 客户详情意向商品列表页面的Presenter
 */

public class CustomerIntentionListPresenter implements CustomerIntentionListContract.Presenter {
    private CustomerIntentionListContract.View mView;

    public CustomerIntentionListPresenter(CustomerIntentionListContract.View mView) {
        this.mView = mView;
        // Registers with the view, which the fragment's init needs before it can call subscribe.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Product.class).queryProdustList(ProductParams.createQueryProduct(mView.getProductIds())),
                new RxSubscriber<CustomerIntentionProductModel>(true,false){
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
                        mView.showAlert("抱歉，意向商品列表获取失败，请稍后重试。");
                    }

                    @Override
                    protected void _onNext(CustomerIntentionProductModel customerIntentionProductModel) {
                        // Only status 0 updates the list. Any other status shows the failure alert
                        // and leaves the current list unchanged.
                        if(customerIntentionProductModel.getStatus() == 0){
                            mView.setIntentionList(customerIntentionProductModel.getResult());
                        }else {
                            mView.showAlert("抱歉，意向商品列表获取失败，请稍后重试。");
                        }
                    }
                });
    }

    @Override
    public void unSubscribe() {
        // Called from the fragment's onPause so that a pending request does not leave the loading
        // dialog on screen.
        mView.hideLoading();
    }
}
