/*
 * Loads the detail of one coupon for the view. The constructor attaches the presenter to the view,
 * subscribe calls getData, and the request runs through the app's RxManager with the view passed
 * along. The loading hooks drive the view's dialog, and a non-null response hands its coupon to
 * showCouponView.
 */
package me.priviza.youyouyun.module.coupon.coupondetail;

import me.priviza.youyouyun.api.coupon.Coupon;
import me.priviza.youyouyun.api.coupon.CouponParams;
import me.priviza.youyouyun.model.CouponDetailModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

/**
 * 优惠券详情Presenter
 */

public class CouponDetailPresenter implements CouponDetailContract.Presenter {

    private CouponDetailContract.View mView;

    public CouponDetailPresenter(CouponDetailContract.View v) {
        this.mView = v;
        // Hands itself to the view, which is how the fragment's init finds a presenter to
        // subscribe.
        v.setPresenter(this);
    }

    @Override public void subscribe() {
        getData();
    }

    @Override public void getData() {
        // The id is read at request time, from the fragment's arguments.
        String id = mView.getCid();
        RxManager.getInstance()
                .doSubscribe(mView, NetManager.create(Coupon.class).detailList(CouponParams.couponDetail(id)),
                        new RxSubscriber<CouponDetailModel>(true,false) {
                            @Override protected void hideLoading() {
                                mView.hideLoading();
                            }

                            @Override protected void showLoading() {
                                mView.showLoading();
                            }

                            // On failure only the dialog closes, and the detail root stays
                            // invisible as init left it.
                            @Override protected void _onError() {
                                mView.hideLoading();
                            }

                            @Override protected void _onNext(CouponDetailModel couponDetailModel) {
                                // A null coupon inside the result reaches showCouponView, which
                                // then hides the root.
                                if(couponDetailModel!=null){
                                    CouponDetailModel.ResultBean.CouponBean coupon = couponDetailModel.getResult().getCoupon();
                                    mView.showCouponView(coupon);
                                }

                            }
                        });
    }

    @Override public void unSubscribe() {

    }
}
