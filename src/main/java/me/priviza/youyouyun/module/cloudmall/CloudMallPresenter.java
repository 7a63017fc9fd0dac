/*
 * Loads the mall screen's data and pushes it into the view. subscribe resets to page 1 with the
 * New sort, then starts three separate requests: categories, carousel records and the first
 * product page. Each result goes to its own view method in whatever order it arrives. page counts
 * the product pages already shown. loadMoreProducts asks for page + 1, and page advances only when
 * that page brings rows, so an empty or failed page is asked for again on the next scroll.
 */
package me.priviza.youyouyun.module.cloudmall;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.product.Product;
import me.priviza.youyouyun.api.product.ProductParams;
import me.priviza.youyouyun.model.ProductClassModel;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class CloudMallPresenter implements CloudMallContract.Presenter {

    private CloudMallContract.View mView;
    /**
     * The last product page shown. It starts at 1 and is reset by subscribe.
     */
    private int page = 1;
    private ProductParams.SortType mSortType;

    /**
     * Registers itself with the view, so the view holds its presenter from construction on.
     */
    public CloudMallPresenter(CloudMallContract.View view) {
        this.mView = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        page = 1;
        mSortType = ProductParams.SortType.New;
        getCategory();
        getCyclePicture();
        getProducts(page);
    }

    @Override
    public void getCyclePicture() {
        RxSubscriber<ProductModel> subscriber = new RxSubscriber<ProductModel>(false, false) {
            @Override
            protected void _onNext(ProductModel response) {
                setCyclePicture(response);
            }

            @Override
            protected void _onError() {
                mView.hideLoading();
            }
        };

        // Carousel records come from the recommend order for the logged-in user's company.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Product.class).list(ProductParams.createOrderRecommend(SKApplication.getUserModel().getUser().getCompanyId(), "")), subscriber);
    }

    @Override
    public void setCyclePicture(ProductModel productModel) {
        if (productModel != null) {
            // A null record list is skipped, so the carousel keeps its previous pictures.
            List<ProductModel.ResultBeanX.ResultBean> result = productModel.getResult().getResult();
            if (result != null) {
                mView.showCycleView(result);
            }
        }
    }


    @Override
    public void getCategory() {
        RxSubscriber<ProductClassModel> subscriber = new RxSubscriber<ProductClassModel>(false, false) {
            @Override
            protected void _onNext(ProductClassModel response) {
                setCategory(response);
            }

            @Override
            protected void _onError() {
                mView.hideLoading();
            }
        };
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Product.class).productClassList(ProductParams.createProductClass(true)), subscriber);
    }

    @Override
    public void setCategory(ProductClassModel productClassModel) {
        // Only level "1" categories reach the grid. Calling equals on the literal also handles a
        // null level. A null class list leaves the view unchanged.
        List<ProductClassModel.ResultBean.ClassesBean> classes = productClassModel.getResult().getClasses();
        List<ProductClassModel.ResultBean.ClassesBean> level = new ArrayList<>();

        if (classes != null) {
            for (ProductClassModel.ResultBean.ClassesBean classesBean : classes) {
                if ("1".equals(classesBean.getLevel())) {
                    level.add(classesBean);
                }
            }
            mView.showCategoryView(level);
        }
    }


    @Override
    public void getProducts(final int page) {
        ProductParams productParams = ProductParams.createOtherSource("", page, mSortType, false, SKApplication.getUserModel().getUser().getCompanyId(), "");
        // The subscriber overrides showLoading and hideLoading to drive the view's pull-to-refresh
        // spinner.
        RxSubscriber<ProductModel> subscriber = new RxSubscriber<ProductModel>(true, false) {

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void _onNext(ProductModel response) {
                // page here is the requested page passed in, not the field. Page 1 replaces the
                // rows and any later page appends.
                if (page == 1) {
                    setProducts(response);
                } else {
                    setMoreProducts(response);
                }
            }

            @Override
            protected void _onError() {
                mView.hideLoading();
                // Clearing the flag on failure lets the next scroll to the bottom try again.
                mView.setRefreshStatus(false);
            }
        };
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Product.class).list(productParams), subscriber);
    }

    @Override
    public void setProducts(ProductModel productModel) {
        if (productModel != null) {
            List<ProductModel.ResultBeanX.ResultBean> result = productModel.getResult().getResult();
            // The list is passed on even when it is empty, so the view can show its empty message.
            mView.showMallView(result);
        }

    }

    @Override
    public void loadMoreProducts() {
        // The flag is set before the request so the scroll listener stops issuing further calls.
        mView.setRefreshStatus(true);
        getProducts(page + 1);
    }

    @Override
    public void setMoreProducts(ProductModel productModel) {
        if (productModel != null) {
            List<ProductModel.ResultBeanX.ResultBean> result = productModel.getResult().getResult();
            if (result != null && result.size() > 0) {
                mView.showMoreMallView(result);
                // Advanced only after the rows are shown. For example, with page 3 shown, a page-4
                // reply with 10 rows sets page to 4; an empty reply leaves it at 3 and shows the
                // no-more toast.
                page += 1;
            } else {
                UIHelper.showToast("已经没有更多数据");
            }
        }

        // The flag is cleared one second later on the main thread, even when the reply was null or
        // empty, so scroll events right after the append don't start another request at once.
        Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                mView.setRefreshStatus(false);
            }
        });
    }

    @Override
    public void unSubscribe() {

    }


}
