/*
 * Saves the poster content as a JPEG and opens sharing for it. save captures the view's content
 * layout as a bitmap and builds the file name from the hash of the poster image source plus the
 * user id and name. If a file with that name already exists, it is shared without being written
 * again. A new file is also added to the album before sharing, and on failure the file is deleted
 * and a toast is shown.
 */
package me.priviza.youyouyun.module.posterdetail;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.widget.Toast;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.FileUtils;
import me.priviza.youyouyun.util.ImageUtil;
import me.priviza.youyouyun.util.ShareUtil;

/**
 * 海报详情
 */

public class PosterDetailPresenter implements PosterDetailContract.Presenter {


    private PosterDetailContract.View mView;

    public PosterDetailPresenter(PosterDetailContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void save() {
        // The bitmap is captured before the existence check, so it is rendered even when an
        // existing file ends up being shared.
        Bitmap bitmap = ImageUtil.getBitmapFromView(mView.getMainView(), 0);
        FileUtils.createDir(FilesPath.PHOTO_DIR);
        UserModel.UserBean userBean = SKApplication.getUserModel().getUser();
        String name = mView.getImage()+userBean.getUserid()+userBean.getName();
        // String.hashCode is deterministic, so the same poster and user always map to the same
        // file; the value can be negative, which gives names such as "-123.jpg".
        int fileName = name.hashCode();
        File file = new File(FilesPath.PHOTO_DIR, fileName + ".jpg");
        // A file that already exists is shared as it stands, so a changed layout with the same
        // inputs still shares the earlier image.
        if (file.exists()) {
            share(file.getAbsolutePath());
        } else {
            try {
                FileOutputStream out = new FileOutputStream(file);
                // compress writes at quality 100; if it returns false the stream is closed and an
                // IOException is thrown, so the catch below removes the file.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    out.close();
                    throw new IOException("compress failed");
                }
                out.flush();
                out.close();
                CommonsUtils.saveToAlbum(mView.getFragment().getContext(), file);
                share(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                // Deleting the file on any failure keeps a partial image from being picked up
                // later by the exists check.
                file.delete();
                Toast.makeText(mView.getFragment().getContext(), "保存失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Only the local path and the local-image type are passed to the share call; every other
     * argument is null.
     */
    private void share(String path) {
        ShareUtil.Companion.getInstance().shareMain(
                mView.getFragment().getContext(),
                ShareUtil.Companion.getTYPE_LOCAL_IMAGE(),
                null,
                null,
                null,
                null,
                path,
                null);
    }
}
