/*
 * Launches the scan-to-pay screen: actionStart puts a mode, an order id and a JSON sub-order list
 * into the Intent, and init passes them to a HuaBeiPayFragment that is bound to a
 * HuaBeiPayPresenter.
 */
package me.priviza.youyouyun.module.huabei.huabeipay;

import android.content.Context;
import android.content.Intent;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class HuaBeiPayActivity extends BaseActivity {


    /**
     * These are the values of the mode extra; the fragment reads them to choose how codes are
     * obtained and what follows the last payment.
     */
    public static final int ZERO_BUY = 0;
    public static final int HUABEI_MIX = 1;
    public static final int HUABEI_REPAY = 2;
    public static void actionStart(Context context,int mode, String orderId, String json) {
        Intent intent = new Intent(context, HuaBeiPayActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("orderId", orderId);
        intent.putExtra("json", json);
        context.startActivity(intent);

    }

    @Override
    protected void init() {
        mToolBar.setTitle("扫码支付").showToolBar();

        int mode = getIntent().getIntExtra("mode", HUABEI_MIX);
        String orderId = getIntent().getStringExtra("orderId");
        String json = getIntent().getStringExtra("json");
        System.out.println("++=orderId:" + orderId+"  json:"+json+"  mode:"+mode);
        // A fragment already in the container is reused, for example after recreation, so it keeps
        // its own saved arguments.
        HuaBeiPayFragment fragment = (HuaBeiPayFragment) getFragment(R.id.huabeipay_content_flt);
        if (fragment == null) {
            fragment = HuaBeiPayFragment.newInstance(mode,orderId, json);
        }
        commitFragment(R.id.huabeipay_content_flt, fragment);
        // The presenter registers itself on the fragment through setPresenter, so no reference is
        // kept here.
        new HuaBeiPayPresenter(fragment);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hua_bei_pay;
    }
}
