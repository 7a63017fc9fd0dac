/*
 * Runs a payment in steps, where each sub-order parsed from the JSON argument is paid by scanning
 * its own QR code in turn. The step field indexes the current sub-order: showQrCode renders it,
 * the button asks the presenter to query its status, and a successful result in setQueryBean
 * advances step and shows the next code. After the last entry succeeds in mix or repay mode, the
 * order detail opens and the screen closes. Codes missing from the JSON, and every code in repay
 * mode, are fetched through the presenter and drawn by showCreateCode.
 */
package me.priviza.youyouyun.module.huabei.huabeipay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;

import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.model.PayQueryModel;
import me.priviza.youyouyun.model.SubOrderInfosBean;
import me.priviza.youyouyun.module.orderdetail.HuabeiOrderDetailActivity;
import me.priviza.youyouyun.module.qrcode.EncodingHandler;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 花呗混合支付 渲染 fragment
 */
public class HuaBeiPayFragment extends BaseFragment implements HuaBeiPayContract.View {
    private HuaBeiPayContract.Presenter mPresenter;
    private int mode;
    /**
     * 父子订单的ID
     */
    private String mOrderId;
    /**
     * Index into mSubOrderInfosBeen of the sub-order being paid; it equals the list size once
     * every entry has succeeded.
     */
    private int step = 0;
    private MaterialDialog mLoadingDialog;
    private ImageView mQrCodeIv;
    private TextView mDesTv;

    /**
     * 存储父订单及子订单的信息
     */
    private List<SubOrderInfosBean> mSubOrderInfosBeen;

    /**
     * Holds the entry whose QR text showQrCode encodes; both callers here pass the entry at step.
     */
    private SubOrderInfosBean payQrCodeModel;

    /**
     * The values go into a Bundle so the system can restore them when it recreates the fragment.
     */
    public static HuaBeiPayFragment newInstance(int mode, String orderId, String json) {
        HuaBeiPayFragment fragment = new HuaBeiPayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        bundle.putString("orderId", orderId);
        bundle.putString("json", json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_hua_bei_pay;
    }

    @Override
    protected void init() {

        mode = getArguments().getInt("mode");

        mOrderId = getArguments().getString("orderId");
        String json = getArguments().getString("json");
        // Without an order id or a sub-order list there is nothing to pay, so the activity closes
        // before any view is bound.
        if (TextUtils.isEmpty(mOrderId) || TextUtils.isEmpty(json)) {
            finishActivity();
            return;
        }

        mDesTv = get(R.id.huabei_pay_des_tv);
        mQrCodeIv = get(R.id.huabei_pay_qrCode_iv);
        mSubOrderInfosBeen = JSON.parseArray(json, SubOrderInfosBean.class);

        // Shows the first sub-order right away, so the parsed list needs at least one entry.
        setQrCodeBean(mSubOrderInfosBeen.get(getStep()));

        setOnClickListener(this, R.id.huabei_pay_see_btn);
    }

    @Override
    public void setPresenter(HuaBeiPayContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.huabei_pay_see_btn:
                // Once step has moved past the last entry, clicks do nothing.
                if (getStep() >= mSubOrderInfosBeen.size()) {
                    break;
                } else {
                    if (mPresenter != null) {
                        mPresenter.query(mSubOrderInfosBeen.get(getStep()).getSubOrderNo());
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            // The dialog is built once and reused; the user cannot cancel it, and it shows an
            // indeterminate spinner.
            mLoadingDialog = new MaterialDialog.Builder(act)
                    .content("正在加载，请耐心等候")
                    .cancelable(false)
                    .progress(true, 0)
                    .build();
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    @Override
    public List<SubOrderInfosBean> getSubIds() {
        return mSubOrderInfosBeen;
    }

    @Override
    public int getStep() {
        return step;
    }

    @Override
    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public void setQrCodeBean(SubOrderInfosBean payQrCodeModel) {
        this.payQrCodeModel = payQrCodeModel;
        showQrCode();
    }

    @Override
    public void showQrCode() {
        SubOrderInfosBean payNow = mSubOrderInfosBeen.get(getStep());
        mDesTv.setText(payNow.getSubject() + ":" + UIHelper.getPrice(payNow.getPayMoney()));
        // In repay mode, or when the entry carries no QR text, the code is requested from the
        // presenter and drawn later by showCreateCode instead of being encoded here.
        if (mode == HuaBeiPayActivity.HUABEI_REPAY||TextUtils.isEmpty(payNow.getQrCode())) {
            mPresenter.createCode(mOrderId, payNow.getSubOrderNo());
        } else {
            try {
                Bitmap qrCode = EncodingHandler.createQRCode(payQrCodeModel.getQrCode(), UIHelper.getPixel(R.dimen.x400), false);
                mQrCodeIv.setImageBitmap(qrCode);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        // Labels the button by what follows: with two entries, step 0 gets the next-step label and
        // step 1, the last index, gets the finish label.
        if (getStep() < mSubOrderInfosBeen.size() - 1) {
            getNextBtn().setText("下一步请支付差价");
        } else {
            getNextBtn().setText("完成支付");
        }

    }

    @Override
    public void setQueryBean(PayQueryModel payQueryModel) {
        // The status is compared without regard to case; any other value, such as WAIT_BUYER_PAY,
        // keeps the step and shows a reminder naming the current sub-order.
        if (TradeStatus.TRADE_SUCCESS.equalsIgnoreCase(payQueryModel.getResult().getTradeStatus())) {
            step++;
            if (getStep() < mSubOrderInfosBeen.size()) {
                setQrCodeBean(mSubOrderInfosBeen.get(getStep()));
            } else {
                // In ZERO_BUY mode nothing follows the last payment, and the guard in onClick
                // ignores further clicks.
                if (mode == HuaBeiPayActivity.HUABEI_MIX||mode == HuaBeiPayActivity.HUABEI_REPAY) {
                    toOrderDetail(0);
                }
            }
        } else {
            UIHelper.showToast("请先扫描二维码为" + mSubOrderInfosBeen.get(getStep()).getSubject() + "进行付款");
        }
    }

    @Override
    public void toOrderDetail(int type) {
        // Opens the detail for the parent order id, then closes this screen.
        HuabeiOrderDetailActivity.actionStart(act, mOrderId);
        finishActivity();
    }

    @Override
    public Button getNextBtn() {
        return get(R.id.huabei_pay_see_btn);
    }

    @Override
    public void showCreateCode(String qrCode) {
        try {
            Bitmap qrBitmap = EncodingHandler.createQRCode(qrCode, UIHelper.getPixel(R.dimen.x400), false);
            mQrCodeIv.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }
}
