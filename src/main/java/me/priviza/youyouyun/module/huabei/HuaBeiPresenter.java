/*
 * Loads the brand list and one brand's products as a single chain, and separately reloads products
 * when a brand is picked. getData first copies the view's current selection into selectedId. It
 * then fetches brands and, inside flatMap, chains the product request. If the saved brand is no
 * longer in the list, it falls back to the first brand. One stream emits the brand model and then
 * the product model. The subscriber tells them apart by type and routes each to the matching view
 * setter. Loading state is shown and hidden through the view's refresh indicator.
 */
package me.priviza.youyouyun.module.huabei;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.Iterator;
import java.util.List;

import me.priviza.youyouyun.api.product.Product;
import me.priviza.youyouyun.api.product.ProductParams;
import me.priviza.youyouyun.model.ProductBrandModel;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class HuaBeiPresenter implements HuaBeiContract.Presenter {

    private HuaBeiContract.View mView;
    /**
     * Copy of the view's selection taken at the start of getData; set to -1 when the product
     * request falls back to the first brand.
     */
    private int selectedId;

    /**
     * Registers itself with the view, so creating the presenter is enough to wire the two
     * together.
     */
    public HuaBeiPresenter(HuaBeiContract.View view) {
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
    public void getData() {

        selectedId = mView.getSelected();
        NetManager.create(Product.class)
                .getBrand()
                .flatMap(new Function<ProductBrandModel, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull final ProductBrandModel model)
                            throws Exception {
                        final List<ProductBrandModel.ResultBean> data = model.getResult();
                        boolean contain = false;
                        // An empty or null brand list skips the product request entirely and emits
                        // only the brand model.
                        if (data != null && data.size() > 0) {
                            for (ProductBrandModel.ResultBean datum : data) {
                                if (selectedId == datum.getId()) {
                                    contain = true;
                                    break;
                                }
                            }
                            Observable<ProductModel> productObservable;
                            // The fallback covers both the initial -1 and a stale id from a brand
                            // that has since disappeared. Resetting to -1 makes the later
                            // setCategoryData call pass hasSelected false.
                            if (selectedId == -1 || !contain) {
                                selectedId = -1;
                                productObservable = NetManager.create(Product.class)
                                        .list(ProductParams.createHuabei(
                                                data.get(0).getId()));
                            } else {
                                productObservable = NetManager.create(Product.class)
                                        .list(ProductParams.createHuabei(
                                                selectedId));
                            }
                            return productObservable.flatMap(new Function<ProductModel,
                                    ObservableSource<?>>() {
                                @Override
                                public ObservableSource<?> apply(@NonNull ProductModel
                                                                         productModel)
                                        throws Exception {
                                    // The brand model is emitted before the product model, so the
                                    // view receives categories before it receives products.
                                    return Observable.just(model, productModel);
                                }
                            });
                        }
                        return Observable.just(model);
                    }
                })
                .compose(RxSchedulersHelper.<Object>io_main())
                .compose(RxSchedulersHelper.bindToLifecycle(mView))
                .subscribe(new RxSubscriber<Object>(true, false) {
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
                    protected void _onNext(Object o) {
                        if (o instanceof ProductBrandModel) {
                            ProductBrandModel model = (ProductBrandModel) o;
                            // hasSelected is true only when the saved brand was found in the fresh
                            // list.
                            mView.setCategoryData(model.getResult(), selectedId != -1);
                        } else if (o instanceof ProductModel) {
                            ProductModel model = (ProductModel) o;
                            mView.setProductData(model.getResult().getResult());
                        }
                    }
                });
    }

    @Override
    public void getProduct(int category) {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Product.class)
                .list(ProductParams.createHuabei(category)), new RxSubscriber<ProductModel>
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

            }

            @Override
            protected void _onNext(ProductModel productModel) {
                mView.setProductData(productModel.getResult().getResult());
            }
        });
    }
}
