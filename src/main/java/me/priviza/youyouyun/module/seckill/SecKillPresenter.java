/*
 * Loads seckill data in two stages. A list request returns the sessions, then one product request
 * per session id is sent, and the requests are merged. Each non-null product model goes into a
 * shared list, which is handed to the view when all requests finish or any of them fails. Loading
 * is shown at the start and hidden on every exit path: no sessions, list failure, product failure
 * or completion. The list request is bound to the view's lifecycle, so the view must also be a
 * LifecycleProvider and a Fragment.
 */
package me.priviza.youyouyun.module.seckill;

import android.support.v4.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.api.promotion.Promotion;
import me.priviza.youyouyun.api.promotion.PromotionParams;
import me.priviza.youyouyun.model.SeckillModel;
import me.priviza.youyouyun.model.SeckillProductModel;
import me.priviza.youyouyun.module.main.MainActivity;
import me.priviza.youyouyun.module.main.PushKey;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.util.CommonsUtils;

public class SecKillPresenter implements SecKillContract.Presenter {
    private SecKillContract.View mView;

    public SecKillPresenter(SecKillContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        mView.showLoading();
        // isCloud picks the cross parameters over the normal ones.
        final boolean isCloud = mView.getIsCloud();
        PromotionParams.Seckill params = isCloud ? PromotionParams.Seckill.createCross() : PromotionParams.Seckill.create();
        // A fresh result list is made for each call, so a refresh never shows products from an
        // earlier load.
        final List<SeckillProductModel> data = new ArrayList<>();
        NetManager.create(Promotion.class)
                .seckillList(params)
                .compose(RxSchedulersHelper.io_main())
                .map(new Function<SeckillModel, List<SeckillModel.ResultBean>>() {
                    @Override
                    public List<SeckillModel.ResultBean> apply(@NonNull SeckillModel seckillModel) throws Exception {
                        return seckillModel.getResult();
                    }
                })
                .compose(((LifecycleProvider) mView).bindToLifecycle())
                .subscribe(new Observer<List<SeckillModel.ResultBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<SeckillModel.ResultBean> resultBean) {
                        int len;
                        // len is the session count, and zero sessions skip the product stage and
                        // show the empty list at once.
                        if ((len = resultBean.size()) > 0) {
                            List<Observable<SeckillProductModel>> observableList = new ArrayList<>();
                            for (int i = 0; i < len; i++) {
                                // One product request per session, so three sessions give three
                                // requests merged into a single stream.
                                observableList.add(NetManager.create(Promotion.class)
                                        .seckillProduct(new PromotionParams.SeckillProduct(resultBean.get(i).getId())));
                            }

                            // showSecKillView runs on onComplete, or on onError with the results
                            // received so far; loading stops in both cases.
                            Observable.merge(observableList)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<SeckillProductModel>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {

                                        }

                                        @Override
                                        public void onNext(@NonNull SeckillProductModel model) {
                                            if (model != null) {
                                                data.add(model);
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            // merge stops at the first error, so products from
                                            // requests still pending are not added.
                                            mView.showSecKillView(data);
                                            mView.hideLoading();
                                        }

                                        @Override
                                        public void onComplete() {
                                            mView.showSecKillView(data);
                                            mView.hideLoading();
                                        }
                                    });

                        } else {
                            mView.showSecKillView(data);
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed list request shows the still-empty list.
                        mView.showSecKillView(data);
                        mView.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Runs right after the request is started, not after it finishes. Outside cloud mode, it
        // clears the seckill push messages and push count and broadcasts a refresh. The cast
        // requires the view to be a Fragment.
        if (!isCloud) {
            CommonsUtils.clearPushMessage(MainActivity.getSeckillMessageIds());
            MainActivity.clearPushCount(PushKey.Seckill);
            CommonsUtils.sendBroadCast(((Fragment) mView).getContext(), "BROADCAST_REFRESH_MESSAGE");
        }
    }

    @Override
    public void unSubscribe() {

    }
}
