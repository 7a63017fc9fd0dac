/*
 * Draws a QR code from the user id read from the starting intent, along with the portrait and the
 * name, and saves the visible card to the album as a JPEG when the toolbar menu is clicked. The
 * activity hands the fragment to the presenter, which arrives through setPresenter and is
 * unsubscribed in onPause. Loading and alert dialogs are shown on request through the contract
 * methods.
 */
package me.priviza.youyouyun.module.personalqrcode;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.module.qrcode.EncodingHandler;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.ImageUtil;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CommonToolBar;

public class PersonalQrcodeFragment extends BaseFragment implements PersonalQrcodeContract.View,
        CommonToolBar.OnMenuListener {
    private PersonalQrcodeContract.Presenter mPresenter;
    /**
     * Filled in init from the intent; name is also used later to build the saved file name.
     */
    private String id;
    private String name;
    private MaterialDialog loadingDialog;

    public static PersonalQrcodeFragment newInstance() {
        return new PersonalQrcodeFragment();
    }

    @Override
    public void setPresenter(PersonalQrcodeContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void showLoading() {
        // Creates the loading dialog once and reuses it on every later call.
        if (null == loadingDialog) {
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
    public void showAlert(String tips) {
        new MaterialDialog.Builder(act)
                .title(R.string.prompt)
                .content(tips)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_personal_qrcode;
    }

    @Override
    protected void init() {
        id = getIntentString(PersonalQrcodeActivity.KEY_QRCODE_ID);
        name = getIntentString(PersonalQrcodeActivity.KEY_QRCODE_NAME);
        String por = getIntentString(PersonalQrcodeActivity.KEY_QRCODE_PORTRAIT);
        ImageView qrcode = get(R.id.personalqrcode_qrcode_iv);
        try {
            // The encoded text is the id after a fixed prefix, so id 42 gives "SK-PROFILE:42",
            // drawn at the x440 dimension; an encoding failure only logs and leaves the image view
            // empty.
            qrcode.setImageBitmap(EncodingHandler.createQRCode("SK-PROFILE:" + id, getPixel(R.dimen.x440),true));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Picks one of two backgrounds at random; a negative odd number leaves a remainder of -1,
        // which is not 0, so it also picks background 1.
        qrcode.setBackgroundResource(new Random().nextInt() % 2 == 0 ? R.drawable
                .qrcode_background_0 : R.drawable.qrcode_background_1);
        ImageLoader.load(act, por, get(R.id.personalqrcode_por_iv));
        UIHelper.setText(mRootView, R.id.personalqrcode_name_tv, name);
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels presenter work when the screen leaves the foreground.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onMenuClick(android.view.View v) {
        //保存
        android.view.View mContentView = get(R.id.personalqrcode_content_cv);
        // Snapshots the content card into a bitmap; a null result goes to the failure toast in the
        // else branch.
        Bitmap bitmap = ImageUtil.getBitmapFromView(mContentView, mContentView.getTop(), mContentView.getLeft());
        if (bitmap != null) {
            try {
                // The file name is a fixed prefix plus the hash of the name, so saving the same
                // name again reuses the same file; the name "Ann" hashes to 65985.
                File s = new File(FilesPath.USER_DIR, "用户二维码-" + name.hashCode() + ".jpeg");
                // An earlier file with this name is deleted and recreated empty before it is
                // written.
                if (s.exists()) {
                    s.delete();
                    s.createNewFile();
                }
                FileOutputStream out = new FileOutputStream(s);
                // Writes at full JPEG quality 100, then flushes and closes before handing the file
                // to the album.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                CommonsUtils.saveToAlbum(act, s);
                bitmap.recycle();
                UIHelper.showToast("已保存至相册");
            } catch (Exception e) {
                UIHelper.showToast("抱歉，保存失败");
            }
        } else {
            UIHelper.showToast("抱歉，保存失败");
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }
}
