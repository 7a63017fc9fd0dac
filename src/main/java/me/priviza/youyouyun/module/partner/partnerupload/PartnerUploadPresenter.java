/*
 * Talks to the server for the upload screen. getPicToken processes the file, uploads it to the
 * picture service, then feeds the returned token into a partner upload request for the view's user
 * id and refreshes the grid from the returned URL list. deletePicture sends the user id and
 * picture path to the partner delete endpoint and tells the view on success. Both show and hide
 * the view's loading dialog through the subscriber hooks and show a toast on error.
 */
package me.priviza.youyouyun.module.partner.partnerupload;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.api.partner.Partner;
import me.priviza.youyouyun.api.partner.PartnerParams;
import me.priviza.youyouyun.api.picture.Picture;
import me.priviza.youyouyun.api.picture.PictureSupport;
import me.priviza.youyouyun.model.PartnerDeleteModel;
import me.priviza.youyouyun.model.PartnerUploadModel;
import me.priviza.youyouyun.model.PictureUploadModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.PhotoUtils;
import me.priviza.youyouyun.util.UIHelper;

public class PartnerUploadPresenter implements PartnerUploadContract.Presenter {

    private PartnerUploadContract.View mView;

    public PartnerUploadPresenter(PartnerUploadContract.View view) {
        mView = view;
        // The constructor binds itself to the view, so creating it is all the activity needs to
        // do.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getPicToken(File file) {
        // The file is passed through optimizeBigPic with 1080, 1080 and 90, and the result of that
        // call is what gets uploaded.
        File bigPic = PhotoUtils.optimizeBigPic(file,1080,1080,90);

        NetManager.create(Picture.class)
                .upload(PictureSupport.create(bigPic))
                .flatMap(new Function<PictureUploadModel, ObservableSource<PartnerUploadModel>>() {
                    @Override
                    public ObservableSource<PartnerUploadModel> apply(@NonNull PictureUploadModel model) throws Exception {
                        String token = model.getResult().getToken();

                        List<String> list = new ArrayList<>();
                        list.add(token);

                        return NetManager.create(Partner.class)
                                .upload(new PartnerParams.UploadPic(mView.getUserId(), list));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<PartnerUploadModel>(true, false) {
                    @Override
                    protected void hideLoading() {
                        mView.hideLoading();
                    }

                    @Override
                    protected void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void _onError() {
                        UIHelper.showToast("上传失败");
                    }

                    @Override
                    protected void _onNext(PartnerUploadModel model) {
                        // Only a message equal to success, ignoring case, updates the grid.
                        if ("success".equalsIgnoreCase(model.getMessage())) {
                            mView.uploadSuccess(model.getResult().getPhotoUrls());
                        }
                    }
                });
    }

    @Override
    public void deletePicture(String path) {
        // This request is subscribed through RxManager with the view passed along, unlike the
        // upload chain, which subscribes directly.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Partner.class)
                        .delete(new PartnerParams.DeletePic(mView.getUserId(), path)),
                new RxSubscriber<PartnerDeleteModel>(true, false) {
                    @Override
                    protected void hideLoading() {
                        mView.hideLoading();
                    }

                    @Override
                    protected void showLoading() {
                        mView.showLoading();
                    }

                    @Override
                    protected void _onError() {
                        UIHelper.showToast("删除失败");
                    }

                    @Override
                    protected void _onNext(PartnerDeleteModel model) {
                        if ("success".equalsIgnoreCase(model.getMessage())) {
                            // deleteSuccess removes the index saved in the fragment, so a
                            // non-success message leaves the grid unchanged.
                            mView.deleteSuccess();
                        }

                    }
                });
    }
}
