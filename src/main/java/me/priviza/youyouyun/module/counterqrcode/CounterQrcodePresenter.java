/*
 * Writes the current QR card to disk. saveQrcode requests storage permission on API 23 and above,
 * recreates the target file in the directory from FileUtils.getUnizoneDir, and draws the view's
 * photo layout into a bitmap. It compresses that bitmap as JPEG into the file and then copies the
 * file to the album. genQrcode runs the same save and returns the file's absolute path for
 * sharing.
 */
package me.priviza.youyouyun.module.counterqrcode;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.FileUtils;
import me.priviza.youyouyun.util.ImageUtil;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 柜台二维码
 */

public class CounterQrcodePresenter implements CounterQrcodeContract.Presenter {

    private CounterQrcodeContract.View mView;

    private Activity activity;


    public CounterQrcodePresenter(CounterQrcodeContract.View view) {
        mView = view;
        mView.setPresenter(this);
        // The activity is read once, at construction, so the view must already be attached to an
        // activity when the presenter is created.
        activity = mView.getActivity();
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    /**
     * 保存二维码并返回文件路径
     */
    @Override
    public String genQrcode() {
        // The path is rebuilt from the same directory and file name, so it names the file that
        // saveQrcode just wrote.
        saveQrcode();
        File file = new File(FileUtils.getUnizoneDir(), mView.getQrcodeFileName());
        return file.getAbsolutePath();
    }

    /**
     * 保存二维码
     */
    @Override
    public void saveQrcode() {
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        FileUtils.createDir(FileUtils.getUnizoneDir());
        File file = new File(FileUtils.getUnizoneDir(), mView.getQrcodeFileName());
        boolean delete = false, cr = false;
        try {
            // Deleting any old file first means a repeated save for the same title and name
            // replaces the earlier image. The delete and create results are only printed.
            if (file.exists()) {
                delete = file.delete();
            }
            cr = file.createNewFile();
            System.out.println(String.format("delete=%s,create=%s", delete, cr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        View photo = mView.getPhotoLayout();
        Bitmap bitmap = ImageUtil.getBitmapFromView(photo, photo.getTop(), photo.getLeft());
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting and loses the least detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The album copy and the success toast happen only if writing succeeds. Any exception
            // is printed and reported to the user.
            CommonsUtils.saveToAlbum(activity, file);
            bitmap.recycle();
            UIHelper.showToast("二维码保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            UIHelper.showToast("二维码保存失败");
        }

    }

}
