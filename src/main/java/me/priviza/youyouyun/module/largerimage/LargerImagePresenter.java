/*
 * Saves and shares a single image path for the viewer. Saving asks Glide for the image as a Bitmap
 * and shows the loading dialog when the request starts. It hides the dialog on stop, failure,
 * destroy or after writing, and the bitmap is written as a PNG into the photo directory and added
 * to the album. Sharing picks a local or a network share type depending on whether the path names
 * an existing file.
 */
package me.priviza.youyouyun.module.largerimage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;

import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.ShareUtil;
import me.priviza.youyouyun.util.UIHelper;

public class LargerImagePresenter implements LargerImageContract.Presenter {

    private LargerImageContract.View mView;

    /**
     * Registers itself with the view, so constructing it is all the wiring the activity needs.
     */
    public LargerImagePresenter(LargerImageContract.View view){
        mView = view;
        mView.setPresenter(this);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void saveImage(final String mPath) {
        // With the application context, the Glide request is not tied to the fragment's lifecycle,
        // so leaving the screen does not cancel a save in progress.
        Glide.with(mView.getFragment().getActivity().getApplicationContext())
                .load(mPath)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onStart() {
                        // new Handler() binds to the calling thread's looper; posting defers the
                        // dialog change until after Glide's callback returns.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                LargerImagePresenter.this.mView.showLoading();
                            }
                        });
                        super.onStart();
                    }

                    @Override
                    public void onStop() {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                LargerImagePresenter.this.mView.hideLoading();
                            }
                        });
                        super.onStop();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                LargerImagePresenter.this.mView.hideLoading();
                            }
                        });
                        super.onLoadFailed(e, errorDrawable);
                    }

                    @Override
                    public void onDestroy() {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                LargerImagePresenter.this.mView.hideLoading();
                            }
                        });
                        super.onDestroy();
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null && !resource.isRecycled()) {
                            // The file name is the path's hashCode, so saving the same path again
                            // targets the same file; for example, a hashCode of -42 gives
                            // "-42.png".
                            File file = new File(FilesPath.PHOTO_DIR,mPath.hashCode()+".png");
                            try {
                                // Deleting and recreating the file makes a repeat save replace the
                                // earlier one; a failure here is only logged, and the write below
                                // is still tried.
                                file.delete();
                                file.createNewFile();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                FileOutputStream fos = new FileOutputStream(file);
                                // PNG is lossless, so the encoder ignores the quality value of
                                // 100.
                                resource.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.flush();
                                fos.close();
                                // The bitmap belongs to Glide's cache and is not recycled here; the
                                // isRecycled check above skips a bitmap that is no longer usable.
                                CommonsUtils.saveToAlbum(mView.getFragment().getActivity().getApplicationContext(), file);
                                // The toast says the image is in the album and shows the file's
                                // absolute path.
                                UIHelper.showToast("已保存至相册，或进入 " + file.getAbsolutePath() +" 查看");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // This runs whether the bitmap was unusable, the write failed or it
                        // succeeded, so the dialog is hidden in every outcome of this callback.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                LargerImagePresenter.this.mView.hideLoading();
                            }
                        });
                    }
                });
    }

    @Override
    public void shareImage(String path) {
        File file = new File(path);
        // An existing file whose partition reports usable space is shared as a local image.
        // Anything else, such as a URL, is shared as a network image, with the path one argument
        // position earlier.
        if (file.exists()&&file.getUsableSpace()>0){
            ShareUtil.Companion.getInstance().shareMain(mView.getFragment().getContext(), ShareUtil.Companion.getTYPE_LOCAL_IMAGE(),null,null,null,null,path,null);
        }else {
            ShareUtil.Companion.getInstance().shareMain(mView.getFragment().getContext(),ShareUtil.Companion.getTYPE_NETWORK_IMAGE(),null,null,null,path,null,null);
        }
    }
}
