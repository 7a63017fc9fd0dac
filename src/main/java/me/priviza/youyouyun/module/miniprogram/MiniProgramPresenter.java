/*
 * Loads the company's mini program QR code and caches it on disk. subscribe uses the cached JPEG
 * in USER_DIR if present and otherwise the remote address, and has Glide decode it to a bitmap.
 * The ready bitmap goes to the view and to saveQrcode, which writes it only when no cached file
 * exists yet and then adds it to the album. The view passed in must be a Fragment, because its
 * activity is used for Glide and for the album call.
 */
package me.priviza.youyouyun.module.miniprogram;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;

import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 小程序Presenter
 */

public class MiniProgramPresenter implements MiniProgramContract.Presenter, Handler.Callback {

    private MiniProgramContract.View mView;

    /**
     * Set in subscribe and read by saveQrcode, so saving depends on subscribe having run first.
     */
    private File mFile;

    public MiniProgramPresenter(MiniProgramContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

        // The name combines the company id with a fixed suffix, giving each company its own cached
        // copy.
        mFile = new File(FilesPath.USER_DIR, SKApplication.getUserModel().getUser().getCompanyId() + "_mp_qrcode.jpg");

        Uri uri;

        if (mFile.exists()) {
            uri = Uri.fromFile(mFile);
        } else {
            uri = Uri.parse(FilesPath.getMpQrcodeRootpath());
        }

        System.out.println("小程序二维码路径：" + FilesPath.getMpQrcodeRootpath());

        Glide.with(((Fragment) mView).getActivity())
                .load(uri)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                            glideAnimation) {
                        // A null bitmap shows a retry toast and nothing is saved.
                        if (resource != null) {
                            mView.setQrcode(resource);
                            saveQrcode(resource);
                        } else {
                            UIHelper.showToast("小程序二维码获取失败，请稍后重试");
                        }
                    }
                });
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private void saveQrcode(Bitmap bitmap) {

        // 本地不存在，就保存到本地
        if (mFile == null || !mFile.exists()) {
            FileOutputStream fos = null;
            try {
                // JPEG at quality 100 keeps the most detail, and flushing writes the bytes out
                // before the album call reads the file.
                fos = new FileOutputStream(mFile);
                // 保存成jpg图片
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // 刷新缓存
                fos.flush();
                // 保存到相册
                CommonsUtils.saveToAlbum(((Fragment) mView).getActivity(), mFile);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // The stream is closed in finally so it is released even when compress or the
                    // album call throws.
                    if (fos != null) fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
