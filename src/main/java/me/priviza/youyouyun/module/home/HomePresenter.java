/*
 * Loads the home screen's content and hands each part to the view. getData builds two message-list
 * requests. On refresh it zips them alone; otherwise it zips them with two product-list requests.
 * Either way the results are packed into one HomeBean, which the subscriber unpacks and passes to
 * four private helpers that each decide whether the view shows or hides a section. The only shared
 * state is the view, which the constructor also gives this presenter to.
 */
package me.priviza.youyouyun.module.home;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.priviza.youyouyun.api.message.Message;
import me.priviza.youyouyun.api.message.MessageParams;
import me.priviza.youyouyun.api.product.Product;
import me.priviza.youyouyun.api.product.ProductParams;
import me.priviza.youyouyun.model.MessageModel;
import me.priviza.youyouyun.model.ProductModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class HomePresenter implements HomeContract.Presenter {

    /**
     * Receives every show/hide call; set once in the constructor and never replaced.
     */
    private HomeContract.View mView;

    /**
     * Registers this presenter with the view straight away, so the view holds a reference back to
     * it.
     */
    public HomePresenter(HomeContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
    }

    /**
     * Both message requests are built before the branch so each path reuses them; a refresh skips
     * the product requests and leaves the product sections as they were.
     */
    @Override
    public void getData(boolean isRefresh) {
        Observable<MessageModel> messageOneObservable = NetManager.create(Message.class)
                .getMessageList(new MessageParams(-1, 32767, -1, 1, false));
        Observable<MessageModel> messageTwoObservable = NetManager.create(Message.class)
                .getMessageList(new MessageParams(-1, 2, -1, 0, true));
        if (isRefresh) {
            // zip waits for one result from each request before building the bean, so the view is
            // updated once, with both lists together, and an error from either request means
            // _onNext never runs.
            Observable.zip(messageOneObservable, messageTwoObservable, new BiFunction<MessageModel, MessageModel, HomeBean>() {
                @Override
                public HomeBean apply(MessageModel messageModel, MessageModel messageModel2) throws Exception {
                    HomeBean homeBean = new HomeBean();
                    homeBean.setMessageOne(messageModel);
                    homeBean.setMessageTwo(messageModel2);
                    return homeBean;
                }
            }).compose(RxSchedulersHelper.io_main())
                    .compose(RxSchedulersHelper.bindToLifecycle(mView))
                    .subscribe(new RxSubscriber<HomeBean>(false, false) {
                        @Override
                        protected void _onNext(HomeBean homeBean) {
                            MessageModel messageModel = homeBean.getMessageOne();
                            MessageModel messageModel2 = homeBean.getMessageTwo();
                            showMessageOne(messageModel);
                            showMessageTwo(messageModel2);
                        }

                        @Override
                        protected void _onError() {

                        }
                    });
        } else {
            Observable<ProductModel> productNewObservable = NetManager.create(Product.class)
                    .list(ProductParams.homeNew());
            Observable<ProductModel> productRecommendObservable = NetManager.create(Product.class)
                    .list(ProductParams.homeRecommend());
            // Same pairing over four requests: the view gets nothing until all four have answered.
            Observable.zip(messageOneObservable, messageTwoObservable, productNewObservable, productRecommendObservable,
                    new Function4<MessageModel, MessageModel, ProductModel, ProductModel, HomeBean>() {
                        @Override
                        public HomeBean apply(MessageModel messageModel,
                                              MessageModel messageModel2,
                                              ProductModel productNew,
                                              ProductModel productRecommend) throws Exception {
                            HomeBean homeBean = new HomeBean();
                            homeBean.setMessageOne(messageModel);
                            homeBean.setMessageTwo(messageModel2);
                            homeBean.setNewProduct(productNew);
                            homeBean.setRecommendProduct(productRecommend);
                            return homeBean;
                        }
                    }).compose(RxSchedulersHelper.io_main())
                    .compose(RxSchedulersHelper.bindToLifecycle(mView))
                    .subscribe(new RxSubscriber<HomeBean>(true, false) {
                        @Override
                        protected void hideLoading() {
                            mView.hideLoading();
                        }

                        @Override
                        protected void showLoading() {
                            mView.showLoading();
                        }

                        @Override
                        protected void _onNext(HomeBean homeBean) {
                            MessageModel messageModel = homeBean.getMessageOne();
                            MessageModel messageModel2 = homeBean.getMessageTwo();
                            ProductModel productNew = homeBean.getNewProduct();
                            ProductModel productRecommend = homeBean.getRecommendProduct();
                            showMessageOne(messageModel);
                            showMessageTwo(messageModel2);
                            showNewP(productNew);
                            showRecommendP(productRecommend);
                        }

                        @Override
                        protected void _onError() {

                        }
                    });
        }
    }

    /**
     * Hides the recommended section when the model is null or its nested result list is null or
     * empty; otherwise the inner list goes to the view, e.g. a model holding three items shows
     * three entries.
     */
    private void showRecommendP(ProductModel recommendProduct) {
        if (recommendProduct == null ||
                recommendProduct.getResult().getResult() == null ||
                recommendProduct.getResult().getResult().size() <= 0) {
            mView.hideRecommend();
        } else {
            mView.showRecommend(recommendProduct.getResult().getResult());
        }
    }

    /**
     * Same rule as showRecommendP, applied to the new-product section through hideProduct and
     * showProduct.
     */
    private void showNewP(ProductModel productNew) {
        if (productNew == null ||
                productNew.getResult().getResult() == null ||
                productNew.getResult().getResult().size() <= 0) {
            mView.hideProduct();
        } else {
            mView.showProduct(productNew.getResult().getResult());
        }
    }

    /**
     * With a null or empty model the view is left untouched: the section is neither shown nor
     * hidden.
     */
    private void showMessageTwo(MessageModel model) {
        if (model != null && model.getResult() != null && model.getResult().size() > 0) {
            // newest first
            Collections.sort(model.getResult(), new Comparator<MessageModel.ResultBean>() {
                // The parameters are named in reverse, so the result is positive when the second
                // argument's sendTime is larger; e.g. times 100 and 200 put the 200 item first.
                @Override
                public int compare(MessageModel.ResultBean o2, MessageModel.ResultBean o1) {
                    return o1.getSendTime() > o2.getSendTime() ? 1
                            : (o1.getSendTime() < o2.getSendTime() ? -1 : 0);
                }
            });
            mView.showMessage2(model.getResult());
        }
    }

    /**
     * Collects each message's content with two spaces appended, e.g. "Sale" becomes "Sale  ", and
     * hides the section when nothing was collected, which covers a null model or a null or empty
     * list.
     */
    private void showMessageOne(MessageModel model) {
        List<String> content = new ArrayList<>();
        if (model != null && model.getResult() != null && model.getResult().size() > 0) {
            for (MessageModel.ResultBean resultBean : model.getResult()) {
                content.add(resultBean.getContent() + "  ");
            }
        }
        if (content.size() > 0) {
            mView.showMessage(content);
        } else {
            mView.hideMessage();
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
