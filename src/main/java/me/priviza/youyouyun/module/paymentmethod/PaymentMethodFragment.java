/*
 * Drives the payment-method screen. init reads from the intent the order number, an optional ready
 * charge, an optional channel and the supported payment kinds, shows the matching options, and may
 * start paying at once. Picking an option asks the presenter for a charge; the bestpay option
 * first asks for an 11-digit phone number. Payment results come back through onActivityResult. The
 * handled outcomes all open a new order detail screen with a status code and then close this
 * screen.
 */
package me.priviza.youyouyun.module.paymentmethod;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bestpay.app.PaymentTask;
import com.pingplusplus.android.Pingpp;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.module.orderdetail.OrderDetailActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.TaskManager;
import me.priviza.youyouyun.util.UIHelper;

public class PaymentMethodFragment extends BaseFragment implements PaymentMethodContract.View {

    private MaterialDialog loadingDialog;
    private PaymentMethodContract.Presenter mPresenter;
    /**
     * Set once in init from the intent extras; sn is also passed to every order detail screen this
     * fragment opens.
     */
    private String sn;
    private String charge;
    private String channel;
    private String paySupport;
    /**
     * Holds the last phone number entered, so the dialog opens prefilled with it the next time.
     */
    private String bestPayCustomerPhone = "";

    public static PaymentMethodFragment newInstance() {
        return new PaymentMethodFragment();
    }

    @Override
    protected void init() {
        sn = getIntentString(PaymentMethodActivity.KEY_PAYMENT_SN);
        charge = getIntentString(PaymentMethodActivity.KEY_PAYMENT_CHARGE);
        channel = getIntentString(PaymentMethodActivity.KEY_PAYMENT_CHANNEL);
        paySupport = getIntentString(PaymentMethodActivity.KEY_PAYSUPPORT);
        // The screen needs an order number or a ready charge; with neither, it sets the fail
        // result, closes, and skips all view setup.
        if (TextUtils.isEmpty(sn) && TextUtils.isEmpty(charge)) {
            UIHelper.showToast("订单异常，暂无法完成支付");
            act.setResult(PaymentMethodActivity.RESULT_CODE_PAYMENT_FAIL);
            finishActivity();
            return;
        }
        get(R.id.paymentmethod_cod_llt).setVisibility(("cod".equalsIgnoreCase(paySupport) || "both".equalsIgnoreCase(paySupport)) ? View.VISIBLE : View.GONE);
        get(R.id.paymentmethod_alipay_llt).setVisibility("cod".equalsIgnoreCase(paySupport) ? View.GONE : View.VISIBLE);
        get(R.id.paymentmethod_wechat_llt).setVisibility("cod".equalsIgnoreCase(paySupport) ? View.GONE : View.VISIBLE);
        get(R.id.paymentmethod_bestpay_llt).setVisibility("cod".equalsIgnoreCase(paySupport) ? View.GONE : View.VISIBLE);
        // paySupport sets which options were shown just before, ignoring case: "cod" shows only
        // cash on delivery, "both" shows all four, and any other value, including null, hides cash
        // on delivery and shows the three online options.
        setOnClickListener(this, R.id.paymentmethod_alipay_llt, R.id.paymentmethod_wechat_llt,
                R.id.paymentmethod_cod_llt, R.id.paymentmethod_bestpay_llt);
        // A charge passed in skips the choice and starts payment right away.
        if (!TextUtils.isEmpty(charge)) {
            mPresenter.pay(charge);
        }
        // A channel passed in requests a charge for that channel at once; when both extras are
        // present, both calls run.
        if (!TextUtils.isEmpty(channel)) {
            mPresenter.getCharge(channel);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_payment_method;
    }

    @Override
    public void setPresenter(PaymentMethodContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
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
    public void showAlert(String alert) {
        new MaterialDialog.Builder(act)
                .title(R.string.prompt)
                .content(alert)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public String getSn() {
        return sn;
    }

    @Override
    public String getPaySupport() {
        return paySupport;
    }

    @Override
    public void payFail(String alert) {
        // The server message is forwarded to the order detail screen as its "message" extra.
        toOrderDetail(PaymentMethodActivity.RESULT_CODE_PAYMENT_FAIL, alert);
        finishActivity();
    }

    @Override
    public void payByBestPay(String qrCode) {
        // A new PaymentTask bound to the hosting activity is created for each QR code.
        PaymentTask paymentTask = new PaymentTask(act);
        paymentTask.pay(qrCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.paymentmethod_alipay_llt:
                mPresenter.getCharge(PaymentMethodActivity.CHANNEL_ALIPAY);
                break;
            case R.id.paymentmethod_wechat_llt:
                mPresenter.getCharge(PaymentMethodActivity.CHANNEL_WECHAT);
                break;
            case R.id.paymentmethod_bestpay_llt:
                showBestPayCustomerPhoneInputDialog();
                break;
            case R.id.paymentmethod_cod_llt:
                mPresenter.getCharge(PaymentMethodActivity.CHANNEL_COD);
                break;
            default:
                break;
        }
    }

    private void showBestPayCustomerPhoneInputDialog() {
        new MaterialDialog.Builder(act)
                .title("翼支付账号")
                .content("请输入当前设备登录翼支付的手机号")
                .inputType(EditorInfo.TYPE_CLASS_PHONE)
                .inputRange(11, 11)
                .input("手机号码", bestPayCustomerPhone, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // The trimmed input is stored before the request is made, so a reopened
                        // dialog is prefilled with it; inputRange(11, 11) limits the accepted
                        // length to exactly 11 characters.
                        bestPayCustomerPhone = input.toString().trim();
                        mPresenter.getChargeByBestPay(sn, bestPayCustomerPhone);
                    }
                }).positiveText(R.string.confirm).show();
    }

    @Override
    public void successCod() {
        toOrderDetail(PaymentMethodActivity.RESULT_CODE_PAYMENT_COD);
        finishActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // A RESULT_OK reply carries its outcome in the "pay_result" extra: "success" and
            // "cancel" are handled by name, and any other value counts as a failure.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                switch (result) {
                    case "success":
                        onPaySuccess();
                        break;
                    case "cancel":
                        onPayCancel();
                        break;
                    default:
                        onPayFail();
                        break;
                }
            } else {
                // A reply without RESULT_OK only sets this activity's result to cancel; the screen
                // stays open and no order detail screen is opened.
                act.setResult(PaymentMethodActivity.RESULT_CODE_PAYMENT_CANCEL, getIntent());
            }
        } else if (requestCode == 1000) {
            // For request code 1000, RESULT_OK means success, RESULT_CANCELED means cancel and any
            // other code means failure.
            if (resultCode == Activity.RESULT_OK) {
                onPaySuccess();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onPayCancel();
            } else {
                onPayFail();
            }
        }
    }

    private void onPayFail() {
        toOrderDetail(PaymentMethodActivity.RESULT_CODE_PAYMENT_FAIL);
        //支付失败
        UIHelper.showToast("支付失败");
        finishActivity();
    }

    private void onPayCancel() {
        toOrderDetail(PaymentMethodActivity.RESULT_CODE_PAYMENT_CANCEL);
        //支付取消
        UIHelper.showToast("已取消支付");
        finishActivity();
    }

    private void onPaySuccess() {
        // The "BROADCAST_PAY_SUCCESS" broadcast is sent only on success, before the order detail
        // screen is started.
        CommonsUtils.sendBroadCast(act, "BROADCAST_PAY_SUCCESS");
        //支付成功
        toOrderDetail(PaymentMethodActivity.RESULT_CODE_PAYMENT_SUCCESS);
        UIHelper.showToast("支付成功");
        finishActivity();
    }

    /**
     * Asks TaskManager to close any open OrderDetailActivity, then starts a new one carrying the
     * order number and the status code.
     */
    private void toOrderDetail(int resultCode) {
        TaskManager.getInstance().close(OrderDetailActivity.class);
        Intent intent = new Intent(act, OrderDetailActivity.class);
        intent.putExtra("KEY_ORDER_SN", sn);
        intent.putExtra("status", resultCode);
        act.startActivity(intent);
    }

    /**
     * Works like the one-argument form but also passes the alert text as the "message" extra.
     */
    private void toOrderDetail(int resultCode, String alert) {
        TaskManager.getInstance().close(OrderDetailActivity.class);
        Intent intent = new Intent(act, OrderDetailActivity.class);
        intent.putExtra("KEY_ORDER_SN", sn);
        intent.putExtra("status", resultCode);
        intent.putExtra("message", alert);
        act.startActivity(intent);
    }

    @Override
    public BaseFragment getFragment() {
        // The presenter hands this fragment to Pingpp.createPayment, and its reply is then handled
        // in this fragment's onActivityResult.
        return this;
    }
}
