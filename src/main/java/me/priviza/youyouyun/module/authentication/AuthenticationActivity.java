/*
 * Shows a QR code that encodes the face-verification page URL, under a toolbar titled for
 * real-person authentication.
 */
package me.priviza.youyouyun.module.authentication;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.zxing.WriterException;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.module.qrcode.EncodingHandler;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.UIHelper;

public class AuthenticationActivity extends BaseActivity {

    private ImageView mImageView;

    /**
     * 初始化当前界面
     */
    @Override
    protected void init() {
        mToolBar.setTitle("实人认证").showToolBar();
        mImageView = get(R.id.authentication_face_iv);
        try {
            // The size passed to the encoder comes from the x400 dimension resource through
            // UIHelper.getPixel. If encoding throws WriterException, the stack trace is printed
            // and the image view stays blank.
            Bitmap load = EncodingHandler.createQRCode(HtmlUrlUtils.getURL_HD_Verify_Face(),
                    UIHelper.getPixel(R.dimen.x400), false);
            mImageView.setImageBitmap(load);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前界面布局
     *
     * @return 布局ID
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_authentication;
    }
}
