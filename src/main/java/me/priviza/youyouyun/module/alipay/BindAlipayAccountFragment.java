/*
 * Shows the name and account form and acts as the contract's view. The presenter arrives through
 * setPresenter; every resume asks it to reload the account, and the submit button and dialog
 * confirmations call back into it. Results come back through bindSuccess and unBindSuccess, which
 * lock or unlock the fields, keep the bound flag for the activity's back handling and change the
 * host activity's toolbar. In compulsory mode a successful bind closes the activity.
 */
package me.priviza.youyouyun.module.alipay;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.net.URLEncoder;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 绑定支付宝 视图类
 */
public class BindAlipayAccountFragment extends BaseFragment implements BindAlipayAccountContract.View {

    /**
     * Set by the presenter's constructor; until then it is null, which is why onResume and onClick
     * check it.
     */
    private BindAlipayAccountContract.Presenter mPresenter;
    /**
     * Created on the first showLoading and reused by later calls.
     */
    private MaterialDialog loadingDialog;
    /**
     * Changed only by bindSuccess and unBindSuccess; read by the activity when back is pressed.
     */
    private boolean isBind;

    /**
     * The flag goes into the arguments bundle, which the framework restores together with the
     * fragment.
     */
    public static BindAlipayAccountFragment newInstance(boolean isCompulsion) {
        BindAlipayAccountFragment bindAlipayAccountFragment = new BindAlipayAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCompulsion", isCompulsion);
        bindAlipayAccountFragment.setArguments(bundle);
        return bindAlipayAccountFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bind_alipay_account;
    }


    @Override
    protected void init() {
        setOnClickListener(this, R.id.bind_alipay_submit_btn);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from another app, such as Alipay opened by
        // openUrl, refreshes the form.
        if (mPresenter != null) {
            mPresenter.getAlipayAccount();
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void setPresenter(BindAlipayAccountContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.bind_alipay_submit_btn:
                // The presenter decides between the unbind confirmation and bind validation from
                // its own bound flag.
                if (mPresenter != null) mPresenter.submit();
                break;
        }
    }

    @Override
    public boolean isCompulsion() {
        // Requires the fragment to be built by newInstance; otherwise there are no arguments to
        // read.
        return getArguments().getBoolean("isCompulsion");
    }

    @Override
    public EditText getNameTv() {
        return get(R.id.bind_alipay_name_tv);
    }

    @Override
    public EditText getAccountTv() {
        return get(R.id.bind_alipay_account_tv);
    }

    @Override
    public Button getSubmitBtn() {
        return get(R.id.bind_alipay_submit_btn);
    }


    @Override
    public void showLoading() {
        if (loadingDialog == null)
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        loadingDialog.show();
    }


    @Override
    public void hideLoading() {
        // Does nothing if showLoading has never run.
        if (loadingDialog != null) loadingDialog.dismiss();
    }


    @Override
    public void showAlert(String alert) {
        new MaterialDialog.Builder(act)
                .title("提醒")
                .content(alert)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void showUnbindConfirmDialog() {
        new MaterialDialog.Builder(act)
                .title("提醒")
                .content("确定解除绑定该支付宝账号？")
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Confirming starts the network unbind; cancelling leaves everything as it
                        // was.
                        mPresenter.unbind();
                    }
                })
                .show();
    }

    @Override
    public void openUrl(String url) {
        // Opens Alipay only when some activity resolves the alipays scheme; otherwise it shows a
        // toast asking the user to install the client.
        if (hasApplication()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            StringBuilder builder = new StringBuilder();
            // The target URL is URL-encoded and appended as the url parameter of the alipays
            // startapp link.
            builder.append("alipays://platformapi/startapp?appId=20000067&url=");
            builder.append(URLEncoder.encode(url));
            System.out.println("++=" + builder.toString());
            intent.setData(Uri.parse(builder.toString()));
            startActivity(intent);
        } else {
            UIHelper.showToast("请先安装支付宝客户端");
        }
    }

    @Override
    public void showBindConfirmDialog() {
        // 确定该支付宝信息没有问题
        new MaterialDialog.Builder(act)
                .title("提醒")
                .content("请确认支付宝账户的正确性进行绑定！")
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Confirming sends the current name and account text to the server.
                        mPresenter.oldBind();
                    }
                })
                .negativeText("再看一看")
                .show();
    }

    @Override
    public void bindSuccess() {
        // Locks both fields while bound, so the text the presenter later sends for unbind is
        // exactly what the server returned.
        isBind = true;
        getNameTv().setEnabled(false);
        getAccountTv().setEnabled(false);
        // The cast below requires BindAlipayAccountActivity as the host. In compulsory mode the
        // screen closes; otherwise the back control comes back.
        if (isCompulsion()) {
            finishActivity();
        } else {
            ((BindAlipayAccountActivity) act).bind();
        }
    }

    @Override
    public void unBindSuccess() {
        // Reopens the fields for entry and removes the toolbar's back control through the
        // activity, in both modes.
        isBind = false;
        getNameTv().setEnabled(true);
        getAccountTv().setEnabled(true);
        ((BindAlipayAccountActivity) act).unBind();
    }

    @Override
    public boolean isBind() {
        return isBind;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    private boolean hasApplication() {
        PackageManager manager = act.getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        // True when at least one activity resolves an alipays: URI.
        return list != null && list.size() > 0;
    }
}
