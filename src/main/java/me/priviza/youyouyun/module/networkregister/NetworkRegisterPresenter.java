/*
 * Checks the registration input and uploads ID photos for the view given through setView, which
 * must be called before subscribe or getImageToken. subscribe picks one of three branches from the
 * view's two need flags, checks the fields in a fixed order and calls toConfirmPayment only when
 * all of them pass. The first failing field gets a toast and stops the check, and when neither
 * flag is set subscribe does nothing. getImageToken scales a picked image, uploads it and passes
 * the local path and returned token back through showParamsImage.
 */
package me.priviza.youyouyun.module.networkregister;

import android.text.TextUtils;

import com.blankj.utilcode.utils.RegexUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;

import me.priviza.youyouyun.api.picture.Picture;
import me.priviza.youyouyun.api.picture.PictureSupport;
import me.priviza.youyouyun.model.PictureUploadModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.PhotoUtils;
import me.priviza.youyouyun.util.UIHelper;

public class NetworkRegisterPresenter implements NetworkRegisterContract.Presenter {

    private NetworkRegisterContract.View mView;

    public NetworkRegisterPresenter setView(NetworkRegisterContract.View view) {
        this.mView = view;
        return this;
    }

    @Override
    public void subscribe() {
        // In name-only mode the photos are not checked and are passed on as empty strings.
        if (mView.isNeedIDInfo() && !mView.isNeedPhoto()) {//只需要输入身份证信息
            String name = mView.getName();
            String idCard = mView.getIdCard();
            if (TextUtils.isEmpty(name)) {
                UIHelper.showToast("\u8bf7\u8f93\u5165\u673a\u4e3b\u59d3\u540d");
            } else if (name.length() < 2 || name.length() > 10) {
                UIHelper.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u673a\u4e3b\u59d3\u540d");
            } else {
                if (TextUtils.isEmpty(idCard)) {
                    UIHelper.showToast("\u8bf7\u8f93\u5165\u673a\u4e3b\u8eab\u4efd\u8bc1\u53f7\u7801");
                } else if (RegexUtils.isIDCard15(idCard) || RegexUtils.isIDCard18(idCard)) {
                    mView.toConfirmPayment(name, idCard, "", "", "");
                } else {
                    UIHelper.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7\u7801");
                }
            }
        } else if (mView.isNeedPhoto() && !mView.isNeedIDInfo()) {
            // Photo-only mode checks front, reverse and hand in that order, so only the first
            // empty one is reported.
            String photoPathFront = mView.getPhotoPathFront();
            String photoPathReverse = mView.getPhotoPathReverse();
            String photoPathHand = mView.getPhotoPathHand();
            if (TextUtils.isEmpty(photoPathFront)) {
                UIHelper.showToast("\u8bf7\u5148\u4e0a\u4f20\u8eab\u4efd\u8bc1\u6b63\u9762\u7167");
            } else if (TextUtils.isEmpty(photoPathReverse)) {
                UIHelper.showToast("\u8bf7\u5148\u4e0a\u4f20\u8eab\u4efd\u8bc1\u80cc\u9762\u7167");
            } else if (TextUtils.isEmpty(photoPathHand)) {
                UIHelper.showToast("\u8bf7\u5148\u4e0a\u4f20\u624b\u6301\u8eab\u4efd\u8bc1\u7167");
            } else {
                mView.toConfirmPayment("", "", photoPathFront, photoPathReverse, photoPathHand);
            }
        } else if (mView.isNeedIDInfo() && mView.isNeedPhoto()) {
            String name = mView.getName();
            String idCard = mView.getIdCard();
            String photoPathFront = mView.getPhotoPathFront();
            String photoPathReverse = mView.getPhotoPathReverse();
            String photoPathHand = mView.getPhotoPathHand();
            if (TextUtils.isEmpty(name)) {
                UIHelper.showToast("\u8bf7\u8f93\u5165\u673a\u4e3b\u59d3\u540d");
            } else if (name.length() < 2 || name.length() > 10) {
                UIHelper.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u673a\u4e3b\u59d3\u540d");
            } else {
                if (TextUtils.isEmpty(idCard)) {
                    UIHelper.showToast("\u8bf7\u8f93\u5165\u673a\u4e3b\u8eab\u4efd\u8bc1\u53f7\u7801");
                } else if (RegexUtils.isIDCard15(idCard) || RegexUtils.isIDCard18(idCard)) {
                    if (TextUtils.isEmpty(photoPathFront)) {
                        UIHelper.showToast("\u8bf7\u5148\u4e0a\u4f20\u8eab\u4efd\u8bc1\u6b63\u9762\u7167");
                    } else if (TextUtils.isEmpty(photoPathReverse)) {
                        UIHelper.showToast("\u8bf7\u5148\u4e0a\u4f20\u8eab\u4efd\u8bc1\u80cc\u9762\u7167");
                    } else if (TextUtils.isEmpty(photoPathHand)) {
                        UIHelper.showToast("\u8bf7\u5148\u4e0a\u4f20\u624b\u6301\u8eab\u4efd\u8bc1\u7167");
                    } else {
                        mView.toConfirmPayment(name, idCard, photoPathFront, photoPathReverse, photoPathHand);
                    }
                } else {
                    UIHelper.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7\u7801");
                }
            }

        }
    }

    @Override
    public void getImageToken(File file) {
        // Scaling and upload run in one chain. Scheduling and lifecycle binding come from
        // RxSchedulersHelper, with mView passed to bindToLifecycle, and the subscriber's hooks
        // show and hide the view's loading dialog.
        Observable.just(file).map(new Function<File, File>() {
            @Override
            public File apply(@NonNull File file) throws Exception {
                // PhotoUtils.scale receives the picked file with a fixed size argument, and the
                // file it returns is the one uploaded.
                return PhotoUtils.scale(file, 3145728);
            }
        }).flatMap(new Function<File, ObservableSource<PictureUploadModel>>() {
            @Override
            public ObservableSource<PictureUploadModel> apply(@NonNull File file) throws Exception {
                // Each upload creates the Picture service through NetManager and wraps the scaled
                // file with PictureSupport.
                return NetManager
                        .create(Picture.class)
                        .upload(PictureSupport.create(file));
            }
        }).compose(RxSchedulersHelper.<PictureUploadModel>io_main())
                .compose(RxSchedulersHelper.<PictureUploadModel>bindToLifecycle(mView))
                .subscribe(new RxSubscriber<PictureUploadModel>(true, false) {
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
                        // Upload failures end here with a toast and nothing is passed to the view,
                        // so any values stored earlier for the slot stay unchanged.
                        UIHelper.showToast("抱歉，证件照片上传失败，请稍后重试。");
                    }

                    @Override
                    protected void _onNext(PictureUploadModel model) {
                        // file here is the method's own argument, the picked image before scaling,
                        // so the view displays that original while the token comes from the upload
                        // result.
                        mView.showParamsImage(file.getAbsolutePath(), model.getResult().getToken());
                    }
                });
    }

    @Override
    public void unSubscribe() {

    }
}
