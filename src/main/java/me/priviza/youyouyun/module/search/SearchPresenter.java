/*
 * Searches products for the view's keyword in two listings, normal and cloud, at the same time and
 * hands the combined list to the view.
 */
package me.priviza.youyouyun.module.search;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.api.product.Product;
import me.priviza.youyouyun.api.product.ProductParams;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class SearchPresenter implements SearchContract.Presenter {

    private SearchContract.View mView;

    public SearchPresenter(SearchContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void search() {

        // Created per search, so each search starts from an empty list; it is final so the
        // subscriber below can append to it.
        final List<ProductModel.ResultBeanX.ResultBean> result = new ArrayList<>();

        //合并搜索结果
        Observable.merge(
                NetManager.create(Product.class).list(ProductParams.searchNormal(mView.getSearchKey())),
                NetManager.create(Product.class).list(ProductParams.searchCloud(mView.getSearchKey())))
                .compose(RxSchedulersHelper.io_main())
                .compose(RxSchedulersHelper.bindToLifecycle(mView))
                .subscribe(new RxSubscriber<Object>(true, false) {
                    @Override
                    protected void hideLoading() {
                        // The gathered list is shown inside hideLoading, so the view receives
                        // whatever both responses added by the time the subscriber hides the
                        // loading state, before the dialog is dismissed.
                        mView.showResultView(result);
                        mView.hideLoading();
                    }

                    @Override
                    protected void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void _onError() {

                    }

                    @Override
                    protected void _onNext(Object object) {
                        if (object instanceof ProductModel) {
                            ProductModel model = (ProductModel) object;
                            if (model != null) {
                                result.addAll(model.getResult().getResult());
                            }
                        }
                    }
                });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
