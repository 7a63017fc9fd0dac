/*
 * Collects a handwritten signature and appends it below the agreement image kept in
 * ConfirmDataHolder. Submit requires a drawn signature and renders the signing layout to a bitmap.
 * It merges both images into a new bitmap and stores that back in the holder, then opens
 * ConfirmPaymentActivity and closes this screen. The toolbar menu clears the pad.
 */
package me.priviza.youyouyun.module.confirmpayment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.module.webcompatibility.ConfirmDataHolder;
import me.priviza.youyouyun.util.ImageUtil;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.AutographView;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * 签名界面
 */
public class AutoGraphActivity extends BaseActivity {

    private AutographView mAutographView;

    @Override
    protected void init() {
        mToolBar.setTitle("服务协议").setMenuText("清除").setOnMenuListener(new CommonToolBar.OnMenuListener() {
            @Override
            public void onMenuClick(View view) {
                // The listener is registered before mAutographView is assigned below, so an early
                // menu tap would otherwise hit null.
                if (mAutographView != null) {
                    mAutographView.clear();
                }
            }
        }).showToolBar();
        mAutographView = (AutographView) get(R.id.autograph);
        get(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAutographView.isSign()) {
                    //拿到签名区域图片Bitmap
                    View signLlt = get(R.id.autograph_llt);
                    Bitmap signImage = ImageUtil.getBitmapFromView(signLlt, signLlt.getTop());
                    //拿到协议图片
                    Bitmap providerImage = ConfirmDataHolder.getInstance().getAgreementImage();
                    //合成一个协议图片
                    Bitmap bitmap = Bitmap.createBitmap(Math.max(signImage.getWidth(), providerImage.getWidth()), signImage.getHeight() + providerImage.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawBitmap(providerImage, 0, 0, null);
                    canvas.drawBitmap(signImage, 0, providerImage.getHeight(), null);
                    // Overwrites the holder's image so that later reads get the signed agreement.
                    ConfirmDataHolder.getInstance().setAgreementImage(bitmap);
                    ConfirmPaymentActivity.actionStart(AutoGraphActivity.this);
                    // Finishing drops the signing pad from the back stack.
                    AutoGraphActivity.this.finish();
                } else {
                    UIHelper.showToast("签名不能为空");
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auto_graph;
    }
}
