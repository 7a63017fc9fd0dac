/*
 * Renders a shareable QR card and saves it as a JPEG. init keeps one of two card layouts (product
 * or plain), loads the icon with Glide, fills a caption, and encodes the text from getKey into the
 * QR image. save draws the kept layout, mPhotoView, into a bitmap and writes it under the name
 * argument, recording the outcome in mSaveOk. share runs save and, on success, passes that same
 * file path to ShareUtil. All inputs come from the arguments Bundle filled by newInstance.
 */
package me.priviza.youyouyun.module.createqrcode;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileOutputStream;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.module.qrcode.EncodingHandler;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.FileUtils;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.ImageUtil;
import me.priviza.youyouyun.util.ShareUtil;
import me.priviza.youyouyun.util.UIHelper;

public class CreateQrCodeFragment extends BaseFragment implements CreateQrCodeContract.View {
    private CreateQrCodeContract.Presenter mPresenter;
    private View mPhotoView;
    /**
     * Holds the outcome of the last save call only. It is reset at the start of save, and onClick
     * and share read it right after save returns.
     */
    private boolean mSaveOk;

    public static CreateQrCodeFragment newInstance(boolean share, String taskName, String key, String icon, boolean product, int des) {
        CreateQrCodeFragment createQrCodeFragment = new CreateQrCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("name", taskName);
        bundle.putString("icon", icon);
        bundle.putBoolean("product", product);
        bundle.putBoolean("share", share);
        bundle.putInt("des", des);
        createQrCodeFragment.setArguments(bundle);
        return createQrCodeFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_create_qr_code;
    }

    @Override
    protected void init() {
        ViewGroup qr_code_layout = get(R.id.qr_code_layout);
        // Both card layouts exist in the inflated view, so the unwanted one is removed and only
        // one remains. Product cards get the smaller top padding, x20 versus x150.
        qr_code_layout.removeView(get(isProduct() ? R.id.code_picture : R.id.product_code_picture));
        get(R.id.qr_code_layout).setPadding(0, UIHelper.getPixel(isProduct() ? R.dimen.x20 : R.dimen.x150), 0, 0);
        UIHelper.show(mRootView, isProduct() ? R.id.product_code_picture : R.id.code_picture);
        ImageView imageView = (ImageView) get(R.id.create_qr_code_image_iv);
        final ImageView iconView = (ImageView) get(R.id.create_qr_code_icon_iv);
        // The icon loads asynchronously. When the share flag is set, sharing starts only after the
        // icon bitmap is set, and it is posted to a Handler so it runs after this callback
        // returns.
        Glide.with(act)
                .load(getIcon())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        iconView.setImageBitmap(resource);
                        if (isShare()) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    share();
                                }
                            });
                        }
                    }
                });

        // mPhotoView is the layout kept above, and save renders exactly this view.
        mPhotoView = get(isProduct() ? R.id.product_code_picture : R.id.code_picture);
        if (isProduct()) {
            String res;
            try {
                // Any exception while reading the signed-in user or their portrait falls back to a
                // generic caption without the user's name.
                UserModel.UserBean user = SKApplication.getUserModel().getUser();
                ImageLoader.load(act, user.getPortrait(), (ImageView) get(R.id.user_image_iv));
                res = String.format("尊敬的客户\n您好，我是您可信赖的朋友：\n%s\n长按识别二维码，有更多惊喜！", user.getName());
            } catch (Exception e) {
                e.printStackTrace();
                res = "长安识别图中二维码\n打开即可查看更多内容";
            }
            UIHelper.setText(mRootView, R.id.qr_code_description_tv, res);
        } else {
            TextView des_tv = (TextView) get(R.id.create_qr_code_des_tv);
            // Unknown codes, including DES_DEFAULT, get the purchase caption.
            switch (getDesCode()) {
                case CreateQrCodeActivity.DES_VERIFYFACE:
                    des_tv.setText("此商品办理需进行实名认证，请用支付宝扫一扫下单购买");
                    break;
                case CreateQrCodeActivity.DES_BUSINESS:
                    des_tv.setText("扫描二维码，即可提交商机申请");
                    break;
                case CreateQrCodeActivity.DES_COUNTER:
                    des_tv.setText("扫描二维码，进入微柜台");
                    break;
                case CreateQrCodeActivity.DES_PARTNER:
                    des_tv.setText("扫描二维码，加入示例平台");
                    break;
                default:
                    des_tv.setText("打开微信或支付宝扫一扫，可直接购买商品");
            }

        }
        try {
            // The encoded text is getKey(), which appends extra query parameters. If encoding
            // fails, the QR image is left unset while the rest of the card is still shown.
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(getKey(), getPixel(R.dimen.x400), false);
            imageView.setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        setOnClickListener(this, R.id.create_qr_code_save_btn);
    }


    @Override
    public void setPresenter(CreateQrCodeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_qr_code_save_btn:
                save();
                // save runs synchronously, so mSaveOk already holds this attempt's result.
                UIHelper.showToast(mSaveOk ? "保存成功" : "保存失败");

                break;
        }
    }

    /**
     * The permission request does not wait for an answer, so on first use the write below may fail;
     * mSaveOk then stays false and the callers show "保存失败".
     */
    public void save() {
        // Reset first, so a failed attempt never reports an earlier success.
        mSaveOk = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        FileUtils.createDir(FileUtils.getUnizoneDir());
        // The file is named after the name argument plus .jpg. Any existing file of that name is
        // deleted first, so saving the same card twice leaves one file.
        File file = new File(FileUtils.getUnizoneDir(), getName() + ".jpg");
        if (file.isFile() && file.exists()) {
            file.delete();
        }
        Bitmap bitmap = ImageUtil.getBitmapFromView(mPhotoView, mPhotoView.getTop(), mPhotoView.getLeft());
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // mSaveOk turns true once the JPEG is written and before the album copy, so an
            // exception thrown by saveToAlbum still leaves it true.
            mSaveOk = true;
            CommonsUtils.saveToAlbum(act, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void share() {
        save();
        if (!mSaveOk) {
            UIHelper.showToast("保存失败");
            return;
        }
        // This path matches the file save just wrote: the directory, then the name, then .jpg.
        ShareUtil.Companion.getInstance().shareMain(act, ShareUtil.Companion.getTYPE_LOCAL_IMAGE(), getName(), null, getKey(), getIcon(), FileUtils.getUnizoneDir() + "/" + getName() + ".jpg", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    public String getKey() {
        String key = getArguments().getString("key");
        // appCode is added only when absent, while versionName is appended on every call. For
        // example, "a?id=1" becomes "a?id=1&appCode=hdyx&versionName=" followed by the app
        // version. A missing key argument makes contains fail on null.
        if (!key.contains("&appCode=")) {
            key += "&appCode=hdyx";
        }
        return key + "&versionName=" + UIHelper.getAppVersion();

    }

    public String getName() {
        return getArguments().getString("name");
    }

    public String getIcon() {
        // The logo is used when the Bundle has no icon or holds null. The fallback argument is
        // evaluated on every call, though, so the signed-in user model is read even when an icon
        // was passed.
        return getArguments().getString("icon", SKApplication.getUserModel().getUser().getCompanyLogoPath());
    }

    public int getDesCode() {
        return getArguments().getInt("des", CreateQrCodeActivity.DES_DEFAULT);
    }

    /**
     * Both the product and share flags default to false when absent, matching the Intent defaults
     * in the activity.
     */
    public boolean isProduct() {
        return getArguments().getBoolean("product", false);
    }

    private boolean isShare() {
        return getArguments().getBoolean("share", false);
    }
}
