/*
 * Drives the mall screen by building up to three network requests (category list, recommended
 * list, one page of products), merging them, and routing each response by its type and size to the
 * category, banner, first-page or next-page handler. Product requests read sort type and class id
 * back from the view, so each load method sets those on the view first and then calls requestData.
 * The page field is the only paging state: requestData sets it, and it steps back when a request
 * fails or a later page comes back empty.
 */
package me.priviza.youyouyun.module.mall;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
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
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class MallPresenter implements MallContract.Presenter {
    private MallContract.View mView;
    /**
     * Current product page, counted from 1. Every requestData call overwrites it before
     * subscribing, and _onNext reads it to choose between replacing and appending.
     */
    private int               page = 1;
    /**
     * The same list is cleared and refilled on each banner response and handed to the view each
     * time.
     */
    private List<String>      pictures;

    public MallPresenter(MallContract.View view) {
        mView = view;
        // The constructor registers this presenter with the view, so the view holds it as soon as
        // this object exists.
        mView.setPresenter(this);
        pictures = new ArrayList<>();
    }

    @Override
    public void subscribe() {
        // The first load asks for all three parts at page 1.
        requestData(true, true, true, 1);
    }

    /**
     * Each flag adds one request: isFirst the categories, isCloud the recommended list, isProduct
     * one product page. With all three false nothing is sent, but page is still overwritten.
     */
    @Override
    public void requestData(boolean isFirst, boolean isCloud, boolean isProduct, int page) {
        // The parameter shadows the field, hence this.page here and MallPresenter.this.page inside
        // the subscriber.
        this.page = page;
        List<Observable<?>> requests = new ArrayList<>();
        if (isFirst) {
            requests.add(NetManager.create(Product.class).productClassList(ProductParams.createProductClass(false)));
        }
        if (isCloud) {
            // The two branches differ only in the boolean passed to MallRecommend, which is the
            // view's isCloud flag.
            if(mView.isCloud()){
                requests.add(NetManager.create(Product.class).list(ProductParams.MallRecommend(true)));
            }else{
                requests.add(NetManager.create(Product.class).list(ProductParams.MallRecommend(false)));
            }
        }
        if (isProduct) {
            // Cloud mode builds product params with createOtherSource and the other mode with
            // createList, with the same arguments. Both dereference the user from SKApplication's
            // user model, so a user must be present.
            if(mView.isCloud()){
                requests.add(NetManager.create(Product.class).list(ProductParams.createOtherSource("",page,mView.getSortType(),
                        false,SKApplication.getUserModel().getUser().getCompanyId(),mView.getClassId())));
            }else{
                requests.add(NetManager.create(Product.class).list(ProductParams.createList("",page,mView.getSortType(),
                        false,SKApplication.getUserModel().getUser().getCompanyId(),mView.getClassId())));
            }
        }
        if (requests.size() > 0) {
            // mergeArray runs the requests together and emits each response as it arrives, so the
            // order is not fixed and _onNext tells them apart by type. An error from any one
            // request ends the stream in _onError.
            Observable.mergeArray(requests.toArray(new ObservableSource[requests.size()]))
                    .compose(RxSchedulersHelper.io_main())
                    .compose(RxSchedulersHelper.bindToLifecycle(mView))
                    .subscribe(new RxSubscriber<Object>(true,false) {
                        @Override
                        protected void showLoading() {
                            mView.showLoading();
                        }

                        @Override
                        protected void hideLoading() {
                            mView.hideLoading();
                        }

                        @Override
                        protected void _onNext(Object arg) {
                            // A ProductClassModel is the category response. A ProductModel whose
                            // result size is 5 is taken as the banner list; any other ProductModel
                            // is a product page.
                            if (arg instanceof ProductClassModel) {
                                setCategory((ProductClassModel) arg);
                            } else if (arg instanceof ProductModel) {
                                if(((ProductModel) arg).getResult().getSize() == 5){//轮播图
                                    setCyclePicture((ProductModel) arg);
                                }else if(MallPresenter.this.page == 1){
                                    setProducts((ProductModel) arg);
                                }else{
                                    setMoreProducts((ProductModel) arg);
                                }
                            }
                        }

                        @Override
                        protected void _onError() {
                            // Steps back as an empty page does, so the next load-more asks again.
                            MallPresenter.this.page--;
                            // Clears the load-more indicator that loadMoreProducts turned on.
                            mView.setRefreshStatus(false);
                        }
                    });
        }
    }

    @Override
    public void setCyclePicture(ProductModel product) {
        // Clearing first means a new banner response replaces the old images rather than adding to
        // them.
        pictures.clear();
        if (product != null) {
            List<ProductModel.ResultBeanX.ResultBean> banners = product.getResult().getResult();
            // A null product or a null inner list leaves pictures empty and does not call the
            // view.
            if (banners != null) {
                for (ProductModel.ResultBeanX.ResultBean bean : banners) {
                    // Only each banner's ad image is collected. The full beans go to the view as
                    // well, in the same order as pictures.
                    pictures.add(bean.getAdImage());
                }
                mView.showCycleView(pictures,banners);
            }
        }
    }

    @Override
    public void setCategory(ProductClassModel category) {
        // Expects category and its result to be non-null; the classes list itself may be null or
        // empty.
        List<ProductClassModel.ResultBean.ClassesBean> categories = category.getResult().getClasses();
        List<ProductClassModel.ResultBean.ClassesBean> first = new ArrayList<>();
        String[] names = {"全部", "最新上线", "云商"};
        // Only the first two fixed labels go in front; the third is held back for the end.
        for (int i = 0; i < 2; i++) {
            ProductClassModel.ResultBean.ClassesBean bean = new ProductClassModel.ResultBean.ClassesBean();
            bean.setName(names[i]);
            first.add(bean);
        }
        if (categories != null && categories.size() > 0) {
            for (ProductClassModel.ResultBean.ClassesBean bean : categories) {
                // Keeps only classes whose level is the string "1". Example: levels 1, 1, 2, 1
                // give 2 fixed labels + 3 classes + 1 fixed label = 6 entries.
                if ("1".equals(bean.getLevel())) {
                    first.add(bean);
                }
            }
        }
        // The third label always goes last, so the list has at least three entries even when no
        // class qualifies.
        ProductClassModel.ResultBean.ClassesBean bean = new ProductClassModel.ResultBean.ClassesBean();
        bean.setName(names[2]);
        first.add(bean);
        mView.showCategoryView(first);
    }

    @Override
    public void setProducts(ProductModel product) {
        // A null product or null list leaves the view unchanged; an empty non-null list is still
        // passed on.
        if (product != null) {
            List<ProductModel.ResultBeanX.ResultBean> productList = product.getResult().getResult();
            if (productList != null) {
                mView.showMallView(productList);
            }
        }
    }

    @Override
    public void loadMoreProducts() {
        // Turns the load-more indicator on. setMoreProducts turns it off one second after the page
        // is handled, and _onError turns it off at once.
        mView.setRefreshStatus(true);
        // Asks for the next page. If that page fails or comes back empty, page steps back:
        // from page 3, it requests 4, gets nothing and returns to 3.
        requestData(false, false, true, page + 1);
    }

    @Override
    public void loadPriceUp() {
        // The sort type is written to the view before requestData because requestData reads it
        // back from there. The class id is kept, so sorting stays within the current category and
        // restarts at page 1.
        mView.setSortType(ProductParams.SortType.PriceAsc);
        requestData(false, false, true, 1);
    }

    @Override
    public void loadPriceDown() {
        // Price high to low within the current category, from page 1.
        mView.setSortType(ProductParams.SortType.PriceDesc);
        requestData(false, false, true, 1);
    }

    @Override
    public void loadCloud() {
        // Newest first with no class filter, and the recommended list is also refreshed, since its
        // params follow the view's isCloud flag.
        mView.setSortType(ProductParams.SortType.New);
        mView.setClassId("");
        requestData(false, true, true, 1);
    }

    @Override
    public void loadNew() {
        // Same as loadCloud except that the recommended list is not refreshed.
        mView.setSortType(ProductParams.SortType.New);
        mView.setClassId("");
        requestData(false, false, true, 1);
    }

    @Override
    public void loadOthers(String id) {
        mView.setSortType(ProductParams.SortType.New);
        // The id is stored on the view as given and read back when the product params are built.
        mView.setClassId(id);
        requestData(false, false, true, 1);
    }

    @Override
    public void loadAll() {
        // The full reset: default sort, no class, and all three requests at page 1, as in
        // subscribe.
        mView.setSortType(ProductParams.SortType.Default);
        mView.setClassId("");
        requestData(true, true, true, 1);
    }

    @Override
    public void loadSales() {
        // Sorts by sales within the current category, from page 1.
        mView.setSortType(ProductParams.SortType.Sales);
        requestData(false, false, true, 1);
    }

    @Override
    public void loadCommissionUp() {
        // Commission low to high within the current category; loadCommissionDown below sorts high
        // to low.
        mView.setSortType(ProductParams.SortType.CommissionAsc);
        requestData(false, false, true, 1);
    }

    @Override
    public void loadCommissionDown() {
        mView.setSortType(ProductParams.SortType.CommissionDesc);
        requestData(false, false, true, 1);
    }

    @Override
    public void setMoreProducts(ProductModel product) {
        if (product != null) {
            List<ProductModel.ResultBeanX.ResultBean> productList = product.getResult().getResult();
            // A null or empty page steps page back, so the next load-more asks for the same number
            // again. A null product skips both the display and the step back.
            if (productList != null && productList.size() > 0) {
                mView.showMoreMallView(productList);
            } else {
                page--;
                UIHelper.showToast("已经没有更多数据");
            }
        }
        // Clears the refresh indicator one second later on the main thread, on every path,
        // including a null product.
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
