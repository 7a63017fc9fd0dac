/*
 * Drives a micro store screen through its view contract: it fetches the store detail, the product
 * classes and the product list, and pushes each result to the view. It also sends name,
 * description, background and logo edits back to the server. Most requests read favId and classId
 * from the view at call time. Every response goes to an RxSubscriber whose showLoading and
 * hideLoading hooks forward to the view and whose error hook shows a toast. Successful edits
 * change both the on-screen text and the view's held result object, so the two stay in step.
 */
package me.priviza.youyouyun.module.microstore;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.api.counter.Counter;
import me.priviza.youyouyun.api.counter.CounterParams;
import me.priviza.youyouyun.api.partner.Partner;
import me.priviza.youyouyun.api.partner.PartnerParams;
import me.priviza.youyouyun.api.picture.Picture;
import me.priviza.youyouyun.api.picture.PictureSupport;
import me.priviza.youyouyun.api.product.Product;
import me.priviza.youyouyun.api.product.ProductParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.MicroStoreDetailModel;
import me.priviza.youyouyun.model.MicroStoreProductModel;
import me.priviza.youyouyun.model.PartnerModel;
import me.priviza.youyouyun.model.PictureUploadModel;
import me.priviza.youyouyun.model.ProductClassModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.PhotoUtils;
import me.priviza.youyouyun.util.UIHelper;

public class MicroStorePresenter implements MicroStoreContract.Presenter {
    /**
     * The view this presenter drives; it is both the target of every UI update and the source of
     * favId and classId for requests.
     */
    private MicroStoreContract.View mView;


    public MicroStorePresenter(MicroStoreContract.View mView) {
        this.mView = mView;
        // Registers this presenter with the view, so the view must already be able to accept it
        // when the constructor runs.
        mView.setPresenter(this);
    }


    @Override
    public void subscribe() {
        // The false argument goes to ProductParams.createProductClass; the class list is fetched
        // once here and shaped by setCategory.
        Observable<ProductClassModel> productClassObservable = NetManager.create(Product.class)
                .productClassList(ProductParams.createProductClass(false));
        Observable<MicroStoreProductModel> productObservable = NetManager.create(Counter.class)
                .list(new CounterParams.Product(mView.getFavId(), mView.getClassId()));
        // The three requests are merged into one stream, so results reach _onNext in whatever
        // order they arrive, and one loading cycle covers all of them; an error from any one ends
        // the whole stream and drops results not yet received.
        Observable.merge(NetManager.create(Counter.class).detail(CounterParams.createUsed(mView.getFavId())),
                productClassObservable, productObservable)
                .compose(RxSchedulersHelper.io_main())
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
                        UIHelper.showToast(message);
                    }

                    @Override
                    protected void _onNext(Object model) {
                        // The merged stream is typed Object, so each result is routed by its model
                        // class; a value matching none of the three types is ignored.
                        if (model instanceof MicroStoreDetailModel) {
                            MicroStoreDetailModel detailModel = (MicroStoreDetailModel) model;
                            mView.showDetail(detailModel.getResult());
                        } else if (model instanceof ProductClassModel) {
                            setCategory((ProductClassModel) model);
                        } else if (model instanceof MicroStoreProductModel) {
                            MicroStoreProductModel productModel = (MicroStoreProductModel) model;
                            mView.showProduct(productModel.getResult());
                        }
                    }
                });
    }

    @Override
    public void unSubscribe() {

    }

    /**
     * Builds the category list: two fixed title entries first, then the server's classes whose
     * level is "1", in server order.
     */
    private void setCategory(ProductClassModel typeModelResult) {
        List<ProductClassModel.ResultBean.ClassesBean> classes = typeModelResult.getResult().getClasses();
        List<ProductClassModel.ResultBean.ClassesBean> itemList = new ArrayList<>();
        // These two entries carry only a name; they are created locally and hold no level or other
        // server fields.
        String[] footerTitles = new String[]{"全部", "最新上线"};

        for (int i = 0; i < footerTitles.length; i++) {
            ProductClassModel.ResultBean.ClassesBean bean = new ProductClassModel.ResultBean.ClassesBean();
            bean.setName(footerTitles[i]);
            itemList.add(bean);
        }

        // With null or empty classes the view still gets the two fixed entries. For example,
        // classes with levels "1", "2", "1" give four items: the two fixed entries and then the
        // two level-"1" classes.
        if (classes != null && classes.size() > 0) {
            for (ProductClassModel.ResultBean.ClassesBean classesBean : classes) {
                // Levels are compared as strings, so a level stored as anything other than exactly
                // "1" is left out.
                if ("1".equals(classesBean.getLevel())) {
                    itemList.add(classesBean);
                }
            }
        }

        mView.showCategory(itemList);
    }

    @Override
    public void getProduct() {
        // Runs the same product request as in subscribe() on its own, with classId read from the
        // view at the moment of the call.
        RxManager.getInstance()
                .doSubscribe(mView, NetManager.create(Counter.class)
                        .list(new CounterParams.Product(mView.getFavId(), mView.getClassId())), new RxSubscriber<MicroStoreProductModel>(true, false) {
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
                    protected void _onNext(final MicroStoreProductModel model) {
                        mView.showProduct(model.getResult());
                    }
                });
    }

    @Override
    public void modifyName(final String name, final MaterialDialog mDialog) {
        RxManager.getInstance()
                .doSubscribe(mView, NetManager.create(Counter.class)
                        .update(CounterParams.createUpdateName(mView.getFavId(), name)), new RxSubscriber<CommonModel>(true, false) {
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
                    protected void _onNext(CommonModel model) {
                        if (mDialog.isShowing()) mDialog.dismiss();
                        mView.getNameTv().setText(name);
                        // Also updates the view's held result object, so later reads of the store
                        // name see the new value without a reload.
                        mView.getResult().setName(name);
                    }
                });
    }

    @Override
    public void upload(final boolean isBg, String path) {
        Observable.just(new File(path))
                .map(new Function<File, File>() {
                    @Override
                    public File apply(@NonNull File file) throws Exception {
                        // The limit passed is 3 * 1024 * 1024 = 3,145,728.
                        return PhotoUtils.scale(file, 3 * 1024 * 1024);
                    }
                })
                .flatMap(new Function<File, ObservableSource<PictureUploadModel>>() {
                    @Override
                    public ObservableSource<PictureUploadModel> apply(@NonNull File file) throws Exception {
                        // The upload result carries a token; the next step stores only this token
                        // on the counter, not the file.
                        return NetManager.create(Picture.class).upload(PictureSupport.create(file));
                    }
                })
                .flatMap(new Function<PictureUploadModel, ObservableSource<CommonModel>>() {
                    @Override
                    public ObservableSource<CommonModel> apply(PictureUploadModel model) throws Exception {
                        // isBg picks which counter field receives the token; the rest of the chain
                        // is the same for both.
                        if (isBg) {
                            return NetManager.create(Counter.class)
                                    .update(CounterParams.createUpdateBackground(mView.getFavId(), model.getResult().getToken()));
                        } else {
                            return NetManager.create(Counter.class)
                                    .update(CounterParams.createUpdateLogo(mView.getFavId(), model.getResult().getToken()));
                        }
                    }
                })
                .compose(RxSchedulersHelper.io_main())
                .compose(RxSchedulersHelper.bindToLifecycle(mView))
                .subscribe(new RxSubscriber<CommonModel>(true, false) {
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
                        // A failure in any step (scaling, upload or counter update) ends the chain
                        // here with this one fixed message, not with the server's message.
                        UIHelper.showToast("抱歉，照片上传失败，请稍后重试。");
                    }

                    @Override
                    protected void _onNext(CommonModel model) {
                        // Called only after the counter update succeeds, so the view refreshes its
                        // image once the new token is saved.
                        mView.updateImage();
                    }
                });
    }

    @Override
    public void modifyDes(final String name, final MaterialDialog mDialog) {
        RxManager.getInstance()
                .doSubscribe(mView, NetManager.create(Counter.class)
                        .update(CounterParams.createUpdateDescr(mView.getFavId(), name)), new RxSubscriber<CommonModel>(true, false) {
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
                    protected void _onNext(CommonModel model) {
                        if (mDialog.isShowing()) mDialog.dismiss();
                        // The text view shows the description behind a fixed label through the
                        // %1$s placeholder, while the held result stores the bare text.
                        mView.getDesTv().setText(String.format("简介：%1$s", name));
                        mView.getResult().setDescr(name);
                    }
                });
    }

    @Override
    public void getPartnerList() {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Partner.class)
                .list(PartnerParams.createNormal()), new RxSubscriber<PartnerModel>(true, false) {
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
            protected void _onNext(PartnerModel model) {
                List<PartnerModel.ResultBean> beans = model.getResult();
                if (!beans.isEmpty()) {
                    // Names are collected in the same order as beans, so index i in names matches
                    // partner i in beans for the selector.
                    List<String> names = new ArrayList<>();
                    for (PartnerModel.ResultBean bean : beans) {
                        names.add(bean.getName());
                    }
                    mView.showPartnerSelector(beans, names);
                } else {
                    // With no partners the selector is never shown; the user only gets this
                    // message.
                    UIHelper.showToast("抱歉，您当前没有兼职销售员，请先创建。");
                }
            }
        });
    }
}
