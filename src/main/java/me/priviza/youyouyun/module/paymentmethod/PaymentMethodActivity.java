/*
 * Hosts the payment-method screen and defines the channel names, intent extra keys and result
 * codes used with it. init reuses or creates the fragment, commits it and builds the presenter.
 * onActivityResult passes every result on to that fragment, so replies from payment screens reach
 * the fragment's handler.
 */
package me.priviza.youyouyun.module.paymentmethod;

import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class PaymentMethodActivity extends BaseActivity {

    /**
     * Channel names sent in charge requests; "cod" is matched by name in the presenter to finish
     * without online payment.
     */
    public static final String CHANNEL_ALIPAY = "alipay";
    public static final String CHANNEL_WECHAT = "wx";
    public static final String CHANNEL_COD = "cod";
    public static final String CHANNEL_FREE = "free";
    public static final String CHANNEL_BESTPAY = "bestpay";
    /**
     * Extra keys the fragment reads in init; KEY_PAYMENT_CHANNEL holds the string
     * "KEY_PAYMENT_METHOD".
     */
    public static final String KEY_PAYMENT_CHARGE = "KEY_PAYMENT_CHARGE";
    public static final String KEY_PAYMENT_SN = "KEY_PAYMENT_SN";
    public static final String KEY_PAYMENT_CHANNEL = "KEY_PAYMENT_METHOD";
    public static final String KEY_PAYSUPPORT = "KEY_PAYSUPPORT";
    /**
     * Codes 21 to 25 go to the order detail screen as its "status" extra; 21 and 23 are also set
     * as this activity's own result.
     */
    public static final int RESULT_CODE_PAYMENT_CANCEL = 21;
    public static final int RESULT_CODE_PAYMENT_SUCCESS = 22;
    public static final int RESULT_CODE_PAYMENT_FAIL = 23;
    public static final int RESULT_CODE_PAYMENT_COD = 24;
    public static final int RESULT_CODE_PAYMENT_FREE = 25;
    public static final int REQUEST_CODE_PAYMENT_METHOD = 0x0B;
    private PaymentMethodFragment fragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payment_method;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.paymentmethod_title).showToolBar();
        fragment = (PaymentMethodFragment) getFragment(R.id.paymentmethod_content_flt);
        if (fragment == null) {
            fragment = PaymentMethodFragment.newInstance();
        }
        commitFragment(R.id.paymentmethod_content_flt, fragment);
        new PaymentMethodPresenter(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragment is assigned in init, so a result is passed on only to the fragment set up
        // there.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
