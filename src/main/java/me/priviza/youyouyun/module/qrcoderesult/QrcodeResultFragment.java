/*
 * Shows the scanned text from the host intent in a single text view. It also acts as the view side
 * of the contract, with a loading dialog created on demand, a one-button alert and release of the
 * presenter on pause.
 */
package me.priviza.youyouyun.module.qrcoderesult;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

public class QrcodeResultFragment extends BaseFragment implements QrcodeResultContract.View {

    private MaterialDialog loadingDialog;
    private QrcodeResultContract.Presenter mPresenter;

    public QrcodeResultFragment() {
    }

    public static QrcodeResultFragment newInstance() {
        return new QrcodeResultFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_qrcode_result;
    }

    @Override
    protected void init() {
        // The key is the constant published by the activity, so whoever starts that activity must
        // put the scan text under it.
        String qrcodeRusult = getIntentString(QrcodeResultActivity.KEY_QRCODE_RESULT);//扫描结果
        UIHelper.setText(mRootView, R.id.qrcoderesult_content_tv, qrcodeRusult);
    }

    @Override
    public void setPresenter(QrcodeResultContract.Presenter cPresenter) {
        this.mPresenter = cPresenter;
    }

    @Override
    public void showLoading() {
        // The dialog is built on the first call and reused afterwards, so repeated calls show the
        // same instance.
        if (null == loadingDialog)
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Calling this before any showLoading does nothing, because no dialog exists yet.
        if (null != loadingDialog) {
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
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }


    @Override
    public void onPause() {
        super.onPause();
        // unSubscribe runs on every pause, and the null check covers a fragment whose presenter
        // was never set.
        if (null != mPresenter) {
            mPresenter.unSubscribe();
        }
    }
}
