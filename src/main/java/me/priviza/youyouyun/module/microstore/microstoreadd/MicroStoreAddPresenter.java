/*
 * Loads the store's current products and the full catalogue in parallel, pairs them with zip, and
 * gives the view the selected ids plus the catalogue rows. Saving sends the view's id list as a
 * counter reset request; success calls saveSuccess on the view, and failure shows a toast and
 * leaves the screen open. Both calls show and hide the view's loading dialog around the request.
 */
package me.priviza.youyouyun.module.microstore.microstoreadd;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.api.counter.Counter;
import me.priviza.youyouyun.api.counter.CounterParams;
import me.priviza.youyouyun.api.product.Product;
import me.priviza.youyouyun.api.product.ProductParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.MicroStoreProductModel;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class MicroStoreAddPresenter implements MicroStoreAddContract.Presenter {

    private MicroStoreAddContract.View mView;

    public MicroStoreAddPresenter(MicroStoreAddContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Only the catalogue request is built here; it runs together with the store request under
        // zip.
        Observable<ProductModel> all = NetManager.create(Product.class).list(ProductParams.allProduct());

        // zip waits for one response from each request and emits a single pair; a failure in
        // either ends the stream without emitting.
        Observable.zip(NetManager.create(Counter.class).list(new CounterParams.Product(mView.getFavId(), "")), all, new BiFunction<MicroStoreProductModel, ProductModel, MicroStoreAddBean>() {
            @Override
            public MicroStoreAddBean apply(MicroStoreProductModel microStoreProductModel, ProductModel productModel) throws Exception {
                MicroStoreAddBean bean = new MicroStoreAddBean();
                bean.setSelected(microStoreProductModel);
                bean.setAll(productModel);
                return bean;
            }
        }).compose(RxSchedulersHelper.io_main())
                .compose(RxSchedulersHelper.bindToLifecycle(mView))
                .subscribe(new RxSubscriber<MicroStoreAddBean>(true, false) {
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

                    }

                    @Override
                    protected void _onNext(MicroStoreAddBean o) {
                        MicroStoreProductModel selected = o.getSelected();

                        List<String> strings = new ArrayList<>();
                        // A null or empty store result gives an empty id list, so every row starts
                        // with the "上架" label.
                        if (selected.getResult() != null && selected.getResult().size() > 0) {
                            for (MicroStoreProductModel.ResultBean resultBean : selected.getResult()) {
                                strings.add(resultBean.getId());
                            }
                        }
                        // The catalogue rows sit two result levels deep in the product response.
                        mView.showMallView(strings, o.getAll().getResult().getResult());

                    }
                });
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void modifyCounter(String accountId, List<String> products) {
        // doSubscribe runs the reset request for this view; the loading dialog is shown while the
        // save is in progress.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Counter.class).reset(CounterParams.createReset(accountId, products)), new RxSubscriber<CommonModel>(true, false) {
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
                // On failure the activity stays open, so the user can save again.
                UIHelper.showToast("保存失败，请稍后重试");
            }

            @Override
            protected void _onNext(CommonModel commonModel) {
                mView.saveSuccess();
            }
        });
    }

}
