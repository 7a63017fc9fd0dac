/*
 * Builds the product picker screen's data by merging up to three network requests: the products
 * already picked, the top-level categories, and one page of the product list. `requestData`
 * decides which requests to fire, and each result is routed by its model type to a view update.
 * The `page` field is shared between `requestData`, `loadMoreProducts` and the result callbacks.
 * It decides whether a list response replaces the mall view or is appended to it, and it is rolled
 * back when a later page fails or comes back empty. `modifyCounter` is a separate request that
 * saves a counter reset.
 */
package me.priviza.youyouyun.module.productpicker;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.counter.Counter;
import me.priviza.youyouyun.api.counter.CounterParams;
import me.priviza.youyouyun.api.product.Product;
import me.priviza.youyouyun.api.product.ProductParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.CustomerIntentionProductModel;
import me.priviza.youyouyun.model.ProductClassModel;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

/**
 * Each instance serves a single view and registers itself with it in the constructor.
 */
public class ProductPickerPresenter implements ProductPickerContract.Presenter {

    private ProductPickerContract.View mView;

    /**
     * Current list page, starting at 1. `loadMoreProducts` reads it to build the next page number,
     * so it must be rolled back whenever a page is not actually shown.
     */
    private int page = 1;


    public ProductPickerPresenter(ProductPickerContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void subscribe() {
        // The first load fetches everything for page 1.
        requestData(true, true, true, 1);
    }

    @Override
    public void requestData(boolean needProducts, boolean needCategories, boolean needList, int page) {
        this.page = page;
        // Captured so the callbacks know which page this request was for, even if a later call has
        // changed `page` meanwhile.
        final int requestPage = page;
        List<ObservableSource<Object>> httpRequestList = new ArrayList<>();
        if (needProducts) {
            Observable<CustomerIntentionProductModel> observable = NetManager.create(Product.class).queryProdustList(ProductParams.createQueryProduct(mView.getProducts()));
            // The raw cast lets typed observables share one `List<ObservableSource<Object>>`.
            httpRequestList.add((Observable) observable);
        }
        if (needCategories) {
            Observable<ProductClassModel> observable = NetManager.create(Product.class).productClassList(ProductParams.createProductClass(false));
            httpRequestList.add((Observable) observable);
        }
        if (needList) {
            // `isCloud` picks which parameter builder is used. The sort type and class id come
            // from the view, so the `load*` methods set them there before calling this method.
            if (mView.isCloud()) {
                Observable<ProductModel> observable = NetManager.create(Product.class).list(ProductParams.createOtherSource("", page, mView.getSortType(), false,
                        SKApplication.getUserModel().getUser().getCompanyId(), mView.getClassId()));
                httpRequestList.add((Observable) observable);
            } else {
                Observable<ProductModel> observable = NetManager.create(Product.class).list(ProductParams.createList("", page, mView.getSortType(), false,
                        SKApplication.getUserModel().getUser().getCompanyId(), mView.getClassId()));
                httpRequestList.add((Observable) observable);
            }
        }
        // When no flag is set, no request is made and the view is left untouched.
        if (httpRequestList.size() > 0) {
            // `mergeArray` emits each response as it arrives, in no fixed order, so `_onNext`
            // dispatches on the runtime type rather than on position.
            Observable.mergeArray(httpRequestList.toArray(new ObservableSource[httpRequestList.size()]))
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
                            // Rolls back only when this request is still the latest one. For
                            // example, if page 2 fails while `page` is still 2, `page` becomes 1
                            // and the next load-more asks for 2 again. If a reset to page 1
                            // happened meanwhile, `page` is left alone.
                            if (requestPage > 1 && ProductPickerPresenter.this.page == requestPage) {
                                ProductPickerPresenter.this.page = requestPage - 1;
                            }
                            UIHelper.showToast("加载失败，请稍后重试");
                        }

                        @Override
                        protected void _onNext(Object model) {
                            if (model instanceof ProductClassModel) {
                                setCategory((ProductClassModel) model);
                            } else if (model instanceof CustomerIntentionProductModel) {
                                CustomerIntentionProductModel intentionProductModel = (CustomerIntentionProductModel) model;
                                mView.showSelectedView(intentionProductModel.getResult());
                            } else if (model instanceof ProductModel) {
                                ProductModel productModel = (ProductModel) model;

                                // Modes 0 and 1 filter the list by class model. Any other mode
                                // keeps every item.
                                switch (mView.getMode()) {
                                    case 0:
                                    case 1:
                                        // 只保留 default、dianxin、dianxinMix 类型的商品
                                        List<ProductModel.ResultBeanX.ResultBean> filteredProducts = new ArrayList<>();
                                        for (ProductModel.ResultBeanX.ResultBean resultBean : productModel.getResult().getResult()) {
                                            switch (resultBean.getClassModel()) {
                                                case "default":
                                                case "dianxin":
                                                case "dianxinMix":
                                                    filteredProducts.add(resultBean);
                                                    break;
                                            }
                                        }
                                        // The filtered list is written back into the model, so
                                        // `setProducts` and `setMoreProducts` see only the kept
                                        // items.
                                        productModel.getResult().setResult(filteredProducts);
                                        break;
                                }

                                // Uses the field's value when the response arrives, not
                                // `requestPage`. Page 1 replaces the shown list; any later page is
                                // appended.
                                if (ProductPickerPresenter.this.page == 1) {
                                    setProducts(productModel);
                                } else {
                                    setMoreProducts(productModel);
                                }

                            }
                        }

                    });
        }
    }

    @Override
    public void setCategory(ProductClassModel model) {
        // Keeps only categories whose level is the string "1". If the class list is null, the
        // category view is not updated at all.
        List<ProductClassModel.ResultBean.ClassesBean> classesBeanList = model.getResult().getClasses();
        List<ProductClassModel.ResultBean.ClassesBean> filesList = new ArrayList<>();
        if (classesBeanList != null) {
            for (ProductClassModel.ResultBean.ClassesBean classesBean : classesBeanList) {
                if ("1".equals(classesBean.getLevel())) {
                    filesList.add(classesBean);
                }
            }
            mView.showCategoryView(filesList);
        }

    }

    @Override
    public void setProducts(ProductModel model) {
        // A null model or a null result list leaves the mall view as it was.
        if (model != null) {
            List<ProductModel.ResultBeanX.ResultBean> resultList = model.getResult().getResult();
            if (resultList != null) {
                mView.showMallView(resultList);
            }
        }
    }

    @Override
    public void loadMoreProducts() {
        // Fetches only the list, one page past the current one. Categories and picked products are
        // not reloaded.
        requestData(false, false, true, page + 1);
    }

    @Override
    public void loadCloud() {
        // Resets the filters to newest-first with no class and restarts from page 1. Whether the
        // cloud or the regular source is queried still depends on `isCloud`.
        mView.setSortType(ProductParams.SortType.New);
        mView.setClassId("");
        requestData(false, false, true, 1);
    }

    @Override
    public void loadNew() {
        mView.setSortType(ProductParams.SortType.New);
        mView.setClassId("");
        requestData(false, false, true, 1);
    }

    @Override
    public void loadOthers(String classId) {
        // Filters by the given class with default sorting, restarting at page 1.
        mView.setSortType(ProductParams.SortType.Default);
        mView.setClassId(classId);
        requestData(false, false, true, 1);
    }

    @Override
    public void loadAll() {
        mView.setSortType(ProductParams.SortType.Default);
        mView.setClassId("");
        requestData(false, false, true, 1);
    }

    @Override
    public void setMoreProducts(ProductModel model) {
        if (model != null) {
            List<ProductModel.ResultBeanX.ResultBean> resultList = model.getResult().getResult();
            // An empty or null page means the end of the list. `page` is decremented so a further
            // load-more asks for the same page number again, and a toast tells the user there is
            // no more data.
            if (resultList != null && resultList.size() > 0) {
                mView.showMoreMallView(resultList);
            } else {
                page--;
                UIHelper.showToast("已经没有更多数据");
            }
        }
        // Clears the refresh indicator one second later on the main thread. This runs even when
        // the model is null.
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        mView.setRefreshStatus(false);
                    }
                });
    }

    @Override
    public void modifyCounter(String type, List<String> productIds) {
        // Sends a counter reset of the given type for the given product ids. The view's
        // `saveSuccess` is called only when a result arrives, and failures show a toast instead.
        RxManager.getInstance().doSubscribe(mView,
                NetManager.create(Counter.class).reset(CounterParams.createReset(type, productIds)),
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
                    protected void _onNext(CommonModel model) {
                        mView.saveSuccess();
                    }
                });
    }
}
