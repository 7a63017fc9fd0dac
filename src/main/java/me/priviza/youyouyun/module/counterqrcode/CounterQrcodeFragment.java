/*
 * Renders one counter QR card from its arguments: title, name, logo and the url to encode. The
 * logo is loaded and framed on a white square, the url is shortened if possible, and both go to
 * EncodingHandler to produce the code image. Saving and sharing go through the presenter created
 * in initView, which captures the card layout into a file.
 */
package me.priviza.youyouyun.module.counterqrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewPagerFragment;
import me.priviza.youyouyun.module.qrcode.EncodingHandler;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.ShareUtil;
import me.priviza.youyouyun.util.ShortLinkUtils;
import me.priviza.youyouyun.util.UIHelper;

@SuppressWarnings("WeakerAccess")
public class CounterQrcodeFragment extends BaseViewPagerFragment implements CounterQrcodeContract.View {

    public static final String INFO_TITLE = "Title";

    public static final String INFO_NAME = "Name";

    public static final String INFO_LOGO = "Logo";

    public static final String INFO_URL = "Url";

    private CounterQrcodeContract.Presenter presenter;


    public static CounterQrcodeFragment instance(Bundle bundle) {
        CounterQrcodeFragment fragment = new CounterQrcodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_counter_qrcode;
    }

    @Override
    protected void initView() {
        // The presenter's constructor registers itself through setPresenter, so saveQrcode and
        // shareQrcode work only after initView has run.
        new CounterQrcodePresenter(this);
        setTitle(getTitle());
        setName(getName());
        setPortrait(getPortrait());
        // The QR image waits on the logo download, so the page shows no code until the logo has
        // loaded.
        setQrcode(getPortrait(), getUrl());
        setTextBord();
    }

    //文字加粗
    private void setTextBord() {
        TextView title = (TextView) get(R.id.counter_qrcode_title_tv);
        title.getPaint().setFakeBoldText(true);
        TextView name = (TextView) get(R.id.counter_qrcode_name_tv);
        name.getPaint().setFakeBoldText(true);
        TextView hint = (TextView) get(R.id.counter_qrcode_hint_tv);
        hint.getPaint().setFakeBoldText(true);
    }

    @Override
    protected void requestNetwork() {

    }

    /**
     * 二维码地址
     */
    private String getUrl() {
        return getArguments().getString(INFO_URL);
    }

    /**
     * 头像
     */
    private String getPortrait() {
        return getArguments().getString(INFO_LOGO);
    }

    /**
     * 名字
     */
    private String getName() {
        return getArguments().getString(INFO_NAME);
    }

    /**
     * 获取柜台名称
     */
    private String getTitle() {
        return getArguments().getString(INFO_TITLE);
    }

    /**
     * 二维码生成
     */
    private void setQrcode(String portrait, final String qrcode) {
        ImageLoader.getBitmap(act, portrait, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                try {
                    // Example: a 120×80 logo with a border dimension of 10 px gives wh = 130. That
                    // makes a 130×130 white square with the logo drawn at (5, 5). The frame is
                    // square even for a non-square logo, and the spare height stays white.
                    int wh = Math.max(resource.getWidth(), resource.getHeight());

                    int borderWidth = UIHelper.getPixel(R.dimen.x10);

                    wh += borderWidth;

                    final Bitmap bitmap = Bitmap.createBitmap(wh, wh, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    Paint paint = new Paint();
                    paint.setColor(Color.WHITE);
                    Rect rect = new Rect(0, 0, wh, wh);
                    canvas.drawRect(rect, paint);
                    canvas.drawBitmap(resource, borderWidth / 2, borderWidth / 2, null);
                    canvas.save(Canvas.ALL_SAVE_FLAG);
                    canvas.restore();

                    // Both outcomes call createQrCode, so a failed shortening still yields a code,
                    // encoding the full url instead of a short link.
                    ShortLinkUtils.genShortLink(act, qrcode, new ShortLinkUtils.OnGenListener() {
                        @Override
                        public void onSuccess(String shortLink) {
                            createQrCode(bitmap, shortLink);
                        }

                        @Override
                        public void onError() {
                            createQrCode(bitmap, qrcode);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Draws the code at the x360 dimension size with the framed logo. If encoding fails, the error
     * is printed and the image keeps whatever it showed before.
     */
    private void createQrCode(Bitmap bitmap, String qrcode) {
        try {
            ((ImageView) get(R.id.counter_qrcode_iv)).setImageBitmap(EncodingHandler.createQRCode(bitmap, qrcode,
                    UIHelper.getPixel(R.dimen.x360), true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置头像
     */
    private void setPortrait(String portrait) {
        ImageLoader.load(act, portrait, (ImageView) get(R.id.counter_qrcode_portrait_iv));
    }

    /**
     * 设置名字
     */
    private void setName(String name) {
        UIHelper.setText(mRootView, R.id.counter_qrcode_name_tv, name);
    }

    /**
     * 设置柜台名字
     */
    private void setTitle(String title) {
        UIHelper.setText(mRootView, R.id.counter_qrcode_title_tv, title);
    }

    /**
     * 保存二维码
     */
    public void saveQrcode() {
        presenter.saveQrcode();
    }

    /**
     * 分享二维码
     */
    public void shareQrcode() {
        // presenter.genQrcode writes the card to a file before the share call starts and passes
        // that file's path. The url given here is the full one, not the shortened link encoded in
        // the image.
        ShareUtil.Companion.getInstance().
                shareMain(act, ShareUtil.Companion.getTYPE_QRCODE(), "兼职销售员柜台二维码", getName(), getUrl(), getPortrait(), presenter.genQrcode(),
                        getUrl());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setPresenter(CounterQrcodeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 二维码名字
     */
    @Override
    public String getQrcodeFileName() {
        // A title of Counter and a name of Seller give Counter_Seller.jpg. A missing title or name
        // shows up as the text null through string concatenation.
        return getTitle() + "_" + getName() + ".jpg";
    }

    /**
     * 截图View
     */
    @Override
    public View getPhotoLayout() {
        // The presenter turns this layout into the saved and shared image, so anything meant to
        // appear on the card must sit inside it.
        return get(R.id.counter_qrcode_layout_llt);
    }
}
