/*
 * Loads one category's products page by page and feeds them to the view. getProducts builds the
 * request from the view's class id, the sort type and the current user's company id. It then
 * routes page 1 to setProducts, which replaces the list, and every other page to setMoreProducts,
 * which appends. The page field holds the last page that loaded successfully, and load-more always
 * asks for page + 1.
 */
package me.priviza.youyouyun.module.cloudmalldetail;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.product.Product;
import me.priviza.youyouyun.api.product.ProductParams;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 分类详情Presenter
 */
public class CloudMallDetailPresenter implements CloudMallDetailContract.Presenter {

    private CloudMallDetailContract.View mView;
    private ProductParams.SortType mSortType;
    private int page = 1;

    public CloudMallDetailPresenter(CloudMallDetailContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // subscribe resets paging and sets the sort type. getProducts reads mSortType, so
        // subscribe must run before any other request.
        page=1;
        mSortType = ProductParams.SortType.New;
        getProducts(page);
    }

    @Override
    public void unSubscribe() {
    }

    /**
     * 分类详情
     */
    @Override
    public void getProducts(final int pageNum) {
        String claId = mView.getClassId();
        String key="";
        ProductParams entity = ProductParams.createOtherSource(key,  pageNum, mSortType, false, SKApplication.getUserModel().getUser().getCompanyId(),claId);
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Product.class).list(entity), new RxSubscriber<ProductModel>(true,false) {
            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            // Clearing the refresh flag on error lets the next scroll to the bottom retry the
            // load-more right away.
            @Override
            protected void _onError() {
                mView.hideLoading();
                mView.setRefreshStatus(false);
            }

            @Override
            protected void _onNext(ProductModel model) {
                // pageNum is the page this call asked for, captured when the call was made, so
                // each reply is routed by its own request and not by the current field value.
                if (pageNum == 1) {
                    page = 1;
                    setProducts(model);
                } else {
                    setMoreProducts(model);
                }
            }
        });

    }

    @Override
    public void setProducts(ProductModel model) {

        if (model != null) {
            List<ProductModel.ResultBeanX.ResultBean> products = model.getResult().getResult();
            // A null model or a null row list leaves the current rows untouched.
            if (products != null) {
                mView.showMallView(products);
            }
        }
    }


    @Override
    public void loadMoreProducts() {
        // Example: with page at 1, this requests page 2. page becomes 2 only after setMoreProducts
        // receives non-empty rows.
        mView.setRefreshStatus(true);
        getProducts(page + 1);
    }


    @Override
    public void setMoreProducts(ProductModel products) {
        if (products != null) {
            List<ProductModel.ResultBeanX.ResultBean> mproducts = products.getResult().getResult();
            // An empty page keeps page unchanged and shows a no-more-data toast, so the next
            // scroll asks for the same page again.
            if (mproducts != null && mproducts.size() > 0) {
                mView.showMoreMallView(mproducts);
                page++;
            } else {
                UIHelper.showToast("已经没有更多数据");
            }
        }
        // The refresh flag is cleared one second later on the main thread, even when the reply was
        // null or empty. This limits how often load-more can fire.
        Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                mView.setRefreshStatus(false);
            }
        });
    }
}
