/*
 * Renders the settings screen and implements the contract's View with MaterialDialog pop-ups. init
 * restores the commission switch from SPUtils and routes row clicks to onClick. It then calls the
 * presenter's subscribe and getCacheSize, so setPresenter must already have run. The presenter
 * answers through the setters and show/hide methods here. The about, agreement, suggest, upgrade,
 * loading and install dialogs are built once and re-shown, while the alert, download-progress and
 * clean-cache dialogs are built anew each time. onDestroy saves the switch state and sends a
 * broadcast.
 */
package me.priviza.youyouyun.module.setting;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.model.VersionModel;
import me.priviza.youyouyun.module.login.LoginActivity;
import me.priviza.youyouyun.module.passwordmodify.LoginPasswordModifyActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.NewVersionUtils;
import me.priviza.youyouyun.util.SPUtils;
import me.priviza.youyouyun.util.TaskManager;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.SwitchView;

public class SettingFragment extends BaseFragment implements SettingContract.View {

    /**
     * Set only through setPresenter, which SettingPresenter's constructor calls. It stays null
     * until then, and onDestroy checks for that.
     */
    private SettingContract.Presenter mPresenter;

    /**
     * 关于我们的Dialog
     */
    private MaterialDialog aboutDialog;
    /**
     * These three text views are looked up in init, so the presenter callbacks that fill them must
     * not arrive before init has run.
     */
    private TextView cacheSizeTV;
    private TextView versionOldTV;
    private TextView versionNewTV;

    /**
     * 意见反馈的Dialog
     */
    private MaterialDialog suggestDialog;

    /**
     * 服务协议的Dialog
     */
    private MaterialDialog agreementDialog;

    /**
     * Holds the latest alert, so showAlert and hideAllDialog can dismiss it before or instead of
     * showing another.
     */
    private MaterialDialog alertDialog;
    /**
     * Created together with suggestDialog. It stays null until that dialog is first shown, which
     * getSuggest and cleanSuggest guard against.
     */
    private EditText suggestEditText;
    private MaterialDialog mLoadingDialog;
    /**
     * Built once from the first VersionModel the presenter returns. Its text does not change
     * afterwards.
     */
    private MaterialDialog upgradeDialog;

    /**
     * 下载Dialog
     */
    private MaterialDialog downloadProgressDialog;

    /**
     * Built once and shown again after every finished download.
     */
    private MaterialDialog installDialog;
    /**
     * Its state is stored under "Commission_Status" in onDestroy and read back in init.
     */
    private SwitchView mSwitchView;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void init() {
        mSwitchView = (SwitchView) get(R.id.setting_modify_commission_sv);
        // The saved value is restored only when one exists; otherwise the switch keeps its layout
        // default. Because contain was checked first, the false fallback in get is not reached.
        if (SPUtils.contain("Commission_Status")) {
            boolean commissionStatus = (Boolean) SPUtils.get("Commission_Status", false);
            mSwitchView.setOpened(commissionStatus);
        }
        // One listener serves every row, and onClick tells them apart by view id.
        setOnClickListener(this,
                R.id.setting_about_rlt,
                R.id.setting_agreement_rlt,
                R.id.setting_suggest_rlt,
                R.id.setting_version_rlt,
                R.id.setting_clean_cache_rlt,
                R.id.setting_modify_pwd_rlt,
                R.id.setting_logout_btn);

        versionOldTV = (TextView) get(R.id.setting_version_old_tv);
        versionNewTV = (TextView) get(R.id.setting_version_new_tv);
        cacheSizeTV = (TextView) get(R.id.setting_cache_size_tv);

        // Adds a long-press action to the agreement row, on top of its normal click.
        hiddenAction();

        // subscribe starts the version lookup that later fills the two version text views.
        // getCacheSize fills cacheSizeTV.
        mPresenter.subscribe();
        mPresenter.getCacheSize();
    }

    /**
     * 隐藏功能
     */
    private void hiddenAction() {
        get(R.id.setting_agreement_rlt).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                UIHelper.changeRuntime(act);
                // Returning true consumes the long press, so the agreement dialog is not opened as
                // well.
                return true;
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void setPresenter(SettingContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.setting_modify_pwd_rlt:
                toLoginPasswordModify();
                break;
            case R.id.setting_about_rlt:
                showAboutUsDialog();
                break;
            case R.id.setting_suggest_rlt:

                showSuggestDialog();
                break;
            case R.id.setting_agreement_rlt:
                showAgreementDialog();
                break;
            case R.id.setting_clean_cache_rlt:
                showCleanCacheSelector();
                break;
            case R.id.setting_version_rlt:
                // The version row only reacts once the presenter's version check has reported a
                // newer version. Before the check answers, hasNewVersion is false and the click
                // does nothing.
                if (mPresenter.hasNewVersion()) {
                    showNewVersionDialog();
                }
                break;
            case R.id.setting_logout_btn:
                Intent intent = new Intent(act, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK starts LoginActivity as the root of a fresh
                // task. TaskManager.closeAll then closes the activities it tracks.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                act.startActivity(intent);
                TaskManager.getInstance().closeAll();
                break;
            default:
                break;
        }
    }

    /**
     * 显示清理缓存选择
     */
    private void showCleanCacheSelector() {
        // Item 0 is preselected. Confirming passes the chosen indices, for example {0, 1}, to
        // cleanCache, and returning true accepts the selection.
        new MaterialDialog.Builder(act)
                .title("清空缓存")
                .items(R.array.clean_cache_operation)
                .itemsCallbackMultiChoice(new Integer[]{0}, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        mPresenter.cleanCache(which);
                        return true;
                    }
                })
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // mPresenter can still be null if setPresenter was never called.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }

        // The switch state is saved on every destroy, and the broadcast is sent after the save, so
        // the stored value is already current when it goes out.
        SPUtils.save("Commission_Status", mSwitchView.isOpened());
        CommonsUtils.sendBroadCast(act, "BROADCAST_COMMISSION_SHOW");
    }

    @Override
    public void toLoginPasswordModify() {
        CommonsUtils.to(this, LoginPasswordModifyActivity.class);
    }

    /**
     * 显示关于我们的Dialog
     */
    @Override
    public void showAboutUsDialog() {
        // The dialog is created once and kept, so later clicks reuse the same instance.
        if (aboutDialog == null) {
            aboutDialog = new MaterialDialog.Builder(act)
                    .title("关于我们")
                    .customView(R.layout.dialog_about, true)
                    .positiveText("确定")
                    .show();
        }

        aboutDialog.show();
    }

    /**
     * 设置缓存大小
     *
     * @param cacheSize 大小
     */
    @Override
    public void setCacheSize(String cacheSize) {
        cacheSizeTV.setText(cacheSize);
    }

    /**
     * 设置该版本
     */
    @Override
    public void setVersionOldMessage(String message) {
        versionOldTV.setText(message);
    }

    /**
     * 显示新版本信息
     */
    @Override
    public void setVersionNewMessage(String message) {
        // The message is parsed as HTML, so the coloured version tag built in onNewVersion
        // renders. Plain text such as the up-to-date message passes through unchanged.
        versionNewTV.setText(Html.fromHtml(message));
    }

    /**
     * 显示新的版本
     */
    @Override
    public void showNewVersionDialog() {
        if (upgradeDialog == null) {
            VersionModel versionModel = mPresenter.getVersion();

            // An empty changelog is replaced with a placeholder. This writes into the presenter's
            // shared VersionModel itself.
            if (TextUtils.isEmpty(versionModel.getChangelog())) {
                versionModel.setChangelog("暂无更新描述");
            }

            // Not cancelable, so the user must pick a button. The negative button starts the
            // in-app download through the presenter, and the positive one hands the upgrade to
            // NewVersionUtils.
            upgradeDialog = new MaterialDialog.Builder(act)
                    .title("升级信息")
                    .content(versionModel.getChangelog() + "\n最新版本号：【" + versionModel.getVersionShort() + "】")
                    .negativeText("下载升级包")
                    .positiveText("应用宝升级")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mPresenter.downloadAPK();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            NewVersionUtils.openYingYongBao();
                        }
                    })
                    .cancelable(false)
                    .show();
        }

        upgradeDialog.show();
    }

    /**
     * 显示意见反馈Dialog
     */
    @Override
    public void showSuggestDialog() {
        if (suggestDialog == null) {

            // The EditText is built in code and kept in a field, so getSuggest can read it after
            // the dialog closes.
            suggestEditText = new EditText(act);
            suggestEditText.setHint("请填写反馈内容");
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the resolved dimension is applied as raw
            // pixels.
            suggestEditText.setTextSize(0, getResources().getDimension(R.dimen.x24));
            suggestEditText.setMaxLines(10);
            // autoDismiss(false) keeps the dialog open after Send, so text that is too short or
            // fails to send stays editable. The presenter closes it through hideSuggestDialog on
            // success, and Cancel has to dismiss it explicitly.
            suggestDialog = new MaterialDialog.Builder(act)
                    .title("意见反馈")
                    .customView(suggestEditText, true)
                    .positiveText(R.string.send)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mPresenter.sendSuggest();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .autoDismiss(false)
                    .show();
        }

        suggestDialog.show();
    }

    /**
     * 隐藏发送反馈信息的Dialog
     */
    @Override
    public void hideSuggestDialog() {
        if (suggestDialog != null) {
            suggestDialog.dismiss();
        }
    }

    /**
     * 显示用户协议
     */
    @Override
    public void showAgreementDialog() {
        // The WebView is looked up in the dialog's window after show, because the custom layout
        // lives there. The bundled HTML asset is loaded only on the first open.
        if (agreementDialog == null) {
            agreementDialog = new MaterialDialog.Builder(act)
                    .title("云销用户协议")
                    .customView(R.layout.dialog_agreement, true)
                    .positiveText(R.string.confirm)
                    .show();

            WebView moduleWV = (WebView) agreementDialog.getWindow().findViewById(R.id.agreement_wv);

            moduleWV.loadUrl("file:///android_asset/" + "爽快云销用户协议" + ".html");

        }

        agreementDialog.show();
    }

    /**
     * 显示错误的Dialog
     *
     * @param message 提示错误
     */
    @Override
    public void showAlert(String message) {
        // Dismissing the previous alert first keeps at most one alert on screen.
        hideAlertDialog();
        alertDialog = new MaterialDialog.Builder(act)
                .title("提醒")
                .content(message)
                .positiveText(R.string.confirm)
                .show();
    }

    /**
     * 隐藏错误提示的Dialog
     */
    private void hideAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * 显示加载
     */
    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            // The dialog shows an indeterminate spinner and cannot be cancelled, so it stays until
            // hideLoading or hideAllDialog runs.
            mLoadingDialog = new MaterialDialog.Builder(act)
                    .content("请耐心等待")
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }
        mLoadingDialog.show();
    }

    /**
     * 隐藏加载
     */
    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 获取反馈内容
     *
     * @return 反馈内容
     */
    @Override
    public String getSuggest() {
        if (suggestEditText != null) {
            // The text is trimmed, so input made only of whitespace becomes "" and is rejected by
            // sendSuggest's length rule. "" is also returned when the dialog was never opened.
            return suggestEditText.getText().toString().trim();
        }
        return "";
    }

    /**
     * 清空反馈内容
     */
    @Override
    public void cleanSuggest() {
        if (suggestEditText != null) {
            suggestEditText.setText("");
        }
    }

    /**
     * 隐藏所有Dialog
     */
    @Override
    public void hideAllDialog() {
        // Only the loading and alert dialogs are closed; the feedback, upgrade, download and
        // install dialogs are left as they are.
        hideLoading();
        hideAlertDialog();
    }

    /**
     * 显示下载进度Dialog
     */
    @Override
    public void showDownloadProgressDialog() {
        // This closes any earlier progress dialog, which also calls stopDownload. The presenter
        // calls this method before it stores its new task, so only the previous task is stopped.
        hideDownloadProgressDialog();

        downloadProgressDialog = new MaterialDialog.Builder(act)
                .title("下载中")
                .progress(false, mPresenter.getVersion().getBinary().getFsize() / 1024, true)
                .negativeText(R.string.hide)
                .cancelable(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // hide keeps the dialog object and the download alive, so
                        // setDownloadDialogProgress keeps updating it in the background.
                        dialog.hide();
                    }
                })
                .autoDismiss(false)
                .show();
    }

    /**
     * 隐藏下载进度Dialog
     */
    @Override
    public void hideDownloadProgressDialog() {
        if (downloadProgressDialog != null) {
            // Stops the presenter's current task before dismissing. This also runs when
            // onDownloadFinish and onDownloadFail close the dialog.
            mPresenter.stopDownload();
            downloadProgressDialog.dismiss();
            downloadProgressDialog.cancel();
        }
    }

    /**
     * 设置下载进度
     */
    @Override
    public void setDownloadDialogProgress(final int progress) {
        // Posting to the UI thread lets the progress callback arrive from any thread. The null
        // check covers progress reported before any dialog was built.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (downloadProgressDialog != null) {
                    downloadProgressDialog.setProgress(progress);
                }
            }
        });
    }

    /**
     * 显示安装提示
     */
    @Override
    public void showInstallDialog() {
        if (installDialog == null) {
            // Built once and not cancelable. Its only button asks the presenter to install the
            // downloaded APK.
            installDialog = new MaterialDialog.Builder(act)
                    .title("安装升级包")
                    .content("是否立即安装最新版本?\n(手动安装请找到 " + FilesPath.APK_PATH + " 文件进行安装)\n如无法正常安装，请尝试使用“应用宝”进行升级。")
                    .positiveText(R.string.install)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mPresenter.installAPK();
                        }
                    })
                    .cancelable(false)
                    .show();
        }

        installDialog.show();
    }

    /**
     * 获取当前Fragment
     *
     * @return Fragment
     */
    @Override
    public BaseFragment getFragment() {
        // The presenter uses this to reach the Activity and Context, for example in cleanCache and
        // the login redirect.
        return this;
    }
}
