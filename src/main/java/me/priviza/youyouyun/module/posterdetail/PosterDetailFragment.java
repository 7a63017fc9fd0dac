/*
 * Shows a poster for sharing. It reads the poster image source and name from the intent, loads the
 * poster and the current user's portrait, draws a QR code for the mall URL, and fills in a
 * greeting with the user's name. The presenter renders the layout returned by getMainView into an
 * image and uses getImage in the file name. The toolbar menu click starts save, and the presenter
 * is released on pause.
 */
package me.priviza.youyouyun.module.posterdetail;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.WriterException;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.UserModel;
import me.priviza.youyouyun.module.qrcode.EncodingHandler;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * 海报详情
 */

public class PosterDetailFragment extends BaseFragment implements PosterDetailContract.View,CommonToolBar.OnMenuListener {
    private ImageView mIvPoster;
    private ImageView mIvImage;
    private TextView  mTvContent;
    private ImageView  mIvQrCode;
    private LinearLayout mLltContent;
    private PosterDetailContract.Presenter mPresenter;
    private MaterialDialog loadingDialog;
    private String imageSrc;
    private String name;
    private LinearLayout mMainView;

    public static PosterDetailFragment newInstance() {
        return new PosterDetailFragment();
    }

    @Override
    protected void init() {

        // Both values come from the intent extras set by whoever started PosterDetailActivity; the
        // name's length is read below.
        imageSrc = getIntentString(PosterDetailActivity.KEY_POSTER_IMAGE);
        name = getIntentString(PosterDetailActivity.KEY_POSTER_NAME);
        UserModel.UserBean userBean = SKApplication.getUserModel().getUser();

        mIvPoster = get(R.id.iv_poster);
        mIvImage = get(R.id.iv_image);
        mTvContent = get(R.id.tv_content);
        mIvQrCode = get(R.id.iv_qrCode);
        mLltContent = get(R.id.llt_content);
        mMainView = get(R.id.mainView);

        // Long names are cut for the title; a 12-character name shows its first 10 characters
        // followed by "...".
        if(name.length() > 10){
            name = name.substring(0,10)+"...";
        }
        getToolBar().setTitle(name);
        ImageLoader.load(getContext(),imageSrc,mIvPoster);
        ImageLoader.load(getContext(),userBean.getPortrait(),mIvImage);
        Bitmap bitmap = null;
        try {
            String URL_SK_Mall = HtmlUrlUtils.getURL_SK_Mall();
            // The QR side length comes from the x200 dimension resource. On a WriterException the
            // bitmap stays null and the QR view keeps its layout default.
            bitmap = EncodingHandler.createQRCode(URL_SK_Mall, getPixel(R.dimen.x200),true);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if(bitmap != null){
            mIvQrCode.setImageBitmap(bitmap);
        }
        mTvContent.setText("尊敬的客户\n" +
                "您好，我是您可信赖的朋友——"+ userBean.getName()+"，\n" +
                "长按识别右边二维码，会有更多惊喜哦！");

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_poster_detail;
    }

    @Override
    public void setPresenter(PosterDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        // The loading dialog is created once on first use and then reused for later shows.
        if (loadingDialog == null) {
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showAlert(String msg) {
        new MaterialDialog.Builder(act)
                .title(R.string.prompt)
                .content(msg)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public android.view.View getMainView() {
        // Returns the content layout rather than mMainView, and the presenter renders exactly this
        // layout into the saved JPEG.
        return mLltContent;
    }

    @Override
    public String getImage() {
        return imageSrc;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // mPresenter is only set once the presenter's constructor has called setPresenter, hence
        // the null check.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onMenuClick(android.view.View view) {
        // Saving also triggers sharing, since the presenter shares the file after it is written or
        // found.
        mPresenter.save();
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
}
