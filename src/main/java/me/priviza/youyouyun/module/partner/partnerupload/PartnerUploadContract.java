/*
 * Declares the two sides of the upload screen. The view supplies the user id and the initial
 * picture JSON and shows dialogs and results, while the presenter uploads a file or deletes a
 * picture by its path.
 */
package me.priviza.youyouyun.module.partner.partnerupload;

import java.io.File;
import java.util.List;

import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;

public interface PartnerUploadContract {

    interface View extends BaseView<Presenter> {


        String getUserId();

        String getPicturesJson();

        void showUploadDialog();

        void showLoading();

        void hideLoading();

        void uploadSuccess(List<String> list);

        void showDeleteDialog();

        void deleteSuccess();
    }

    interface Presenter extends BasePresenter {
        void getPicToken(File file);

        void deletePicture(String path);
    }

}
