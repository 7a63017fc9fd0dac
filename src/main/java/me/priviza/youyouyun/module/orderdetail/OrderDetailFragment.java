/*
 * Shows one order's details as the passive view of an MVP pair: the presenter is set through
 * setPresenter and must be present before init, which reads the order number from the launching
 * intent and asks the presenter to load the order. The presenter then pushes data back through the
 * setters and the show methods, and reads widgets through the getters. Shared fields carry state
 * between callbacks: the stored order, the member list, the pay-support string and the phone
 * number. Two countdown timers drive the payment deadline and the group-buy invitation. Payment
 * results come back through onActivityResult and are mapped to a status banner by initPayStatus.
 */
package me.priviza.youyouyun.module.orderdetail;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.WriterException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.order.OrderParams;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ContactModel;
import me.priviza.youyouyun.model.GroupBuyExtraModel;
import me.priviza.youyouyun.model.GroupBuyMemberModel;
import me.priviza.youyouyun.model.OrderDetailModel.ResultBean;
import me.priviza.youyouyun.model.ParamModel;
import me.priviza.youyouyun.module.confirmpayment.ConfirmPaymentActivity;
import me.priviza.youyouyun.module.ordermanage.OrderManageActivity;
import me.priviza.youyouyun.module.paymentmethod.PaymentMethodActivity;
import me.priviza.youyouyun.module.qrcode.EncodingHandler;
import me.priviza.youyouyun.module.webcompatibility.WebCompatibilityActivity;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.ShareUtil;
import me.priviza.youyouyun.util.TaskManager;
import me.priviza.youyouyun.util.UIHelper;

/**
 * Implements the view contract. Most getters only look up a widget by id, so the presenter fills
 * the text and visibility itself.
 */
public class OrderDetailFragment extends BaseFragment implements OrderDetailContract.View {

    private OrderDetailContract.Presenter mPresenter;
    private OrderDetailProductListAdapter mProductListAdapter;
    private MaterialDialog loadingDialog;
    private PopupWindow popupWindow;
    /**
     * Stored by setPaySupport and handed to CommonsUtils.toPay for orders that are not paid by QR
     * code.
     */
    private String paySupport;
    private String sn;
    /**
     * Status code from the intent extra "status"; it is -1 when the extra is absent and picks the
     * argument passed to getOrderDetail in init.
     */
    private int status;
    /**
     * Payment-deadline timer; setCountDown and countDownCancel keep at most one of these running.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Kept between requesting CALL_PHONE and its permission callback, so the call can still be
     * made once the user grants it.
     */
    private String mPhone;
    private List<GroupBuyMemberModel.ResultBean> members; // 团成员 列表
    private ResultBean result; // 暂存OrderDetailModel，用于"队长"的分享
    /**
     * Invitation countdown; the close button cancels it, and it drives the remaining-time text in
     * the invitation panel.
     */
    private CountDownTimer mInvitationCD;
    private MemberAdapter mMemberAdapter;
    /**
     * Leader's name and image, taken from the first member with isHead == 1. If no member matches,
     * the values from an earlier call are kept.
     */
    private String groupBuyName;
    private String groupBuyPic;

    public static OrderDetailFragment newInstance() {
        return new OrderDetailFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    protected void init() {
        // Without an order number nothing can be loaded, so the page shows a toast and closes
        // right away, before the presenter is touched.
        sn = getIntent().getStringExtra("KEY_ORDER_SN");
        if (TextUtils.isEmpty(sn)) {
            UIHelper.showToast("无法获取该佣金的详情");
            finishActivity();
            return;
        }
        status = getIntent().getIntExtra("status", -1);
        // The adapter must exist before the presenter can call setOrderProductList, so it is built
        // before the load starts.
        setProductView();
        TaskManager.getInstance().close(ConfirmPaymentActivity.class);

        HashMap<String, Object> args = new HashMap<>();
        args.put("KEY_ORDER_SN", sn);
        // Saves this page together with its order number through CommonsUtils.savePageAndData.
        CommonsUtils.savePageAndData(act, args);

        setOnClickListener(this, R.id.order_detail_contact_llt);
        // The root view stays hidden until hideLoading makes it visible, so half-filled widgets
        // are not shown while the first load runs.
        mRootView.setVisibility(View.INVISIBLE);

        // The flag passed to getOrderDetail is true only when the launching intent carried a
        // status.
        if (status != -1) {
            mPresenter.getOrderDetail(true);
        } else {
            mPresenter.getOrderDetail(false);
        }
        // The same status value picks the pay-status banner; a value that matches none of
        // initPayStatus's cases hides the banner.
        initPayStatus(status);
    }

    @Override
    public void setPresenter(OrderDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void showLoading() {
        // The loading dialog is created once and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // This is also where the root view, hidden in init, first becomes visible.
        mRootView.setVisibility(View.VISIBLE);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setResult(ResultBean result) {
        // Kept for toPay and for the invitation share buttons, which read its type, sn, products
        // and ids.
        this.result = result;
    }

    @Override
    public void setPayStatus(String status, String desc) {
        get(R.id.order_detail_pay_status_llt).setVisibility(View.VISIBLE);
        TextView pay_status_tv = (TextView) get(R.id.order_detail_pay_status_tv);
        TextView pay_status_des_tv = (TextView) get(R.id.order_detail_pay_status_des_tv);
        pay_status_tv.setText(status);
        pay_status_des_tv.setText(desc);
    }

    @Override
    public void showMessage() {
        // Runs only when the intent carried a non-empty "message". The dialog cannot be cancelled,
        // and confirming it closes the activity.
        String message = getIntent().getStringExtra("message");
        if (!TextUtils.isEmpty(message)) {
            new MaterialDialog.Builder(act)
                    .title("温馨提示")
                    .content(message)
                    .positiveText(R.string.confirm)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finishActivity();
                        }
                    })
                    .cancelable(false)
                    .show();

        }
    }

    @Override
    public TextView getCountDownTv() {
        return (TextView) get(R.id.order_detail_count_down_tv);
    }

    @Override
    public LinearLayout getBuyInfoLlt() {
        return (LinearLayout) get(R.id.order_detail_buyer_info_llt);
    }

    @Override
    public TextView getBuyerTv() {
        return (TextView) get(R.id.order_detail_buyer_tv);
    }

    @Override
    public TextView getPhoneTv() {
        return (TextView) get(R.id.order_detail_phone_tv);
    }

    @Override
    public TextView getAddressTv() {
        return (TextView) get(R.id.order_detail_address_tv);
    }

    @Override
    public TextView getProviderTv() {
        return (TextView) get(R.id.order_detail_provider_tv);
    }

    @Override
    public TextView getCountTv() {
        return (TextView) get(R.id.order_detail_count_tv);
    }

    @Override
    public TextView getSumTv() {
        return (TextView) get(R.id.order_detail_sum_tv);
    }

    @Override
    public TextView getOrderIdTv() {
        return (TextView) get(R.id.order_detail_order_id_tv);
    }

    @Override
    public TextView getOrderStatusTv() {
        return (TextView) get(R.id.order_detail_order_status_tv);
    }

    @Override
    public TextView getPriceTv() {
        return (TextView) get(R.id.order_detail_price_tv);
    }

    @Override
    public TextView getFinalPriceTv() {
        return (TextView) get(R.id.order_detail_final_price_tv);
    }

    @Override
    public TextView getCommissionTv() {
        return (TextView) get(R.id.order_detail_commission_tv);
    }

    @Override
    public TextView getIntegralTv() {
        return (TextView) get(R.id.order_detail_integral_tv);
    }

    @Override
    public TextView getAlipayIdTv() {
        return (TextView) get(R.id.order_detail_alipay_id_tv);
    }

    @Override
    public TextView getDealTimeTv() {
        return (TextView) get(R.id.order_detail_deal_time_tv);
    }

    @Override
    public TextView getPayTimeTv() {
        return (TextView) get(R.id.order_detail_pay_time_tv);
    }

    @Override
    public TextView getSendTimeTv() {
        return (TextView) get(R.id.order_detail_send_time_tv);
    }

    @Override
    public TextView getAssureTypeTv() {
        return (TextView) get(R.id.order_detail_assure_type_tv);
    }

    @Override
    public TextView getInvoiceTypeTv() {
        return (TextView) get(R.id.order_detail_invoice_type_tv);
    }

    @Override
    public TextView getInvoiceTitleTv() {
        return (TextView) get(R.id.order_detail_invoice_title_tv);
    }

    @Override
    public TextView getAgreementTv() {
        return (TextView) get(R.id.order_detail_agreement_tv);
    }

    @Override
    public TextView getCodTv() {
        return (TextView) get(R.id.order_detail_cod_tv);
    }

    @Override
    public void setProductView() {
        RecyclerView product_rv = (RecyclerView) get(R.id.order_detail_product_rv);
        // Vertical scrolling is turned off, so the product list does not scroll on its own.
        product_rv.setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mProductListAdapter = new OrderDetailProductListAdapter();
        mProductListAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ResultBean.ProductsBean gift = mProductListAdapter.getData().get(position);
                // Only products with an empty bar code are forwarded to the presenter on click;
                // taps on the others do nothing.
                if (TextUtils.isEmpty(gift.getBarCode())) {
                    mPresenter.onItemClick(gift.getProductId());
                }
            }
        });
        product_rv.setAdapter(mProductListAdapter);
    }

    @Override
    public void showAlert(String content) {
        new MaterialDialog.Builder(act)
                .title(R.string.prompt)
                .content(content)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public String getSN() {
        return sn;
    }

    @Override
    public void setOrderProductList(List<ResultBean.ProductsBean> products) {
        mProductListAdapter.setData(products);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_detail_contact_llt) {
            mPresenter.contact();
        }
    }

    @Override
    public void showPop(final OrderDetailMenuOption... menuOptions) {
        // A null or empty option list shows no popup at all.
        if (menuOptions == null || menuOptions.length <= 0) {
            return;
        }
        List<String> chats = new ArrayList<>();
        // Labels are added in the same order as menuOptions, so a clicked position maps straight
        // back to its option below.
        for (OrderDetailMenuOption menuOption : menuOptions) {
            chats.add(menuOption.getDesc());
        }
        RecyclerView recyclerView = CommonsUtils.getDarkRecycler(act, new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (menuOptions[position]) {
                    case Share:
                        mPresenter.share();
                        break;
                    case Alert:
                        mPresenter.remind();
                        break;
                    case Close:
                        // The input callback does nothing; the reason is read from the edit text
                        // only when the user confirms, and it falls back to an empty string if
                        // there is no edit text.
                        new MaterialDialog.Builder(act)
                                .title("关闭订单")
                                .input("请输入关闭原因", "", new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                    }
                                })
                                .positiveText(R.string.confirm)
                                .negativeText(R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        String reason = dialog.getInputEditText() != null ? dialog.getInputEditText().getText().toString() : "";
                                        mPresenter.close(reason);
                                    }
                                })
                                .show();
                        break;
                    case Pay:
                        toPay();
                        break;
                    case Reload:
                        mPresenter.subscribe();
                        break;
                    case Home:
                        TaskManager.getInstance().close(OrderDetailActivity.class,
                                OrderManageActivity.class,
                                WebCompatibilityActivity.class);
                        break;
                    case Change:
                        mPresenter.change();
                        break;
                    case Logistics:
                        mPresenter.logistics();
                        break;
                    default:
                        break;
                }
                // Reads the field assigned below; the popup is already built before any click can
                // reach this point.
                popupWindow.dismiss();
            }
        });
        ((CommonAdapter) recyclerView.getAdapter()).setData(chats);
        // The popup wraps the recycler's parent view, so the recycler must already be attached to
        // a parent by getDarkRecycler.
        popupWindow = new PopupWindow((View) recyclerView.getParent(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background is set together with focusable and outside-touchable so that a touch
        // outside the popup closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored under the toolbar's first menu text and moved up by the x20 dimension.
        popupWindow.showAsDropDown(getToolBar().findViewById(R.id.toolbar_menu1_tv), 0, -getPixel(R.dimen.x20));
    }

    @Override
    public void toRefund() {

    }

    @Override
    public void toPay() {
        // Relies on setResult having stored the order. For the HuaBei type, matched by enum
        // ordinal, payment goes through a QR code built from the order's own sn; every other type
        // opens the normal payment flow with this page's sn and pay support.
        if (result.getType() == OrderParams.OrderType.HuaBei.ordinal()) {
            mPresenter.getQrCode(String.valueOf(result.getSn()));
        } else {
            CommonsUtils.toPay(this, sn, false, getPaySupport());
        }
    }

    @Override
    public void showQrCode(String url) {
        try {
            // The bitmap side is the x400 dimension. If encoding throws WriterException, no dialog
            // is shown.
            Bitmap bitmap = EncodingHandler.createQRCode(url, UIHelper.getPixel(R.dimen.x400), false);
            View qrcode = View.inflate(act, R.layout.item_huabei_qrcode, null);
            ((ImageView) get(qrcode, R.id.item_huabei_qrcode_iv)).setImageBitmap(bitmap);
            TextView textView = (TextView) get(qrcode, R.id.item_huabei_qrcode_tv);
            // The dialog cannot be cancelled; tapping the text view is the only way to close it,
            // and doing so also reloads the order through subscribe.
            final MaterialDialog dialog = new MaterialDialog.Builder(act)
                    .customView(qrcode, false)
                    .cancelable(false)
                    .build();
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (mPresenter != null) {
                        mPresenter.subscribe();
                    }
                }
            });
            dialog.show();
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void countDownCancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void setCountDown(long time) {
        // Cancels any running timer first, so repeated calls leave only one deadline countdown
        // ticking.
        countDownCancel();
        // Ticks once per second over the given number of milliseconds and writes the remaining
        // time into the countdown text.
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {
                getCountDownTv().setText("请在" + UIHelper.formatCountDown(l) + "内完成支付，超时订单自动关闭");
            }

            @Override
            public void onFinish() {
                get(R.id.order_detail_count_down_tv).setVisibility(View.GONE);
                getCountDownTv().setText("该订单已经失效");
                if (mPresenter != null) {
                    // When the deadline passes, the order is fetched again with the flag set to
                    // true.
                    mPresenter.getOrderDetail(true);
                }
            }
        }.start();
    }

    @Override
    public void showRemark(String remark) {
        // Shows the close reason in the pay-status banner; for example, remark "超时" appears as
        // "原因: 超时".
        setPayStatus("该订单已关闭", String.format("原因: %1$s", remark));
    }

    @Override
    public void showParamsView(List<ParamModel> params) {
        // An empty list changes nothing. If several entries match, the last matching entry's text
        // is the one that stays.
        if (params.size() > 0) {
            for (ParamModel model : params) {
                if (TextUtils.equals(model.getParamCode(), "paramCustomize_ad_hoc_wifi") && !TextUtils.isEmpty(model.getParamValue())) {
                    TextView view = (TextView) get(R.id.order_detail_ad_hoc_wifi_tv);
                    view.setText(String.format("%s：%s", model.getParamName(), model.getParamValue()));
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void showInvitationDialog(final GroupBuyExtraModel.ResultBean model) {
        get(R.id.invitation_llt).setVisibility(View.VISIBLE);
        // Slots still open, never negative: with a limit of 5 and 3 members it is 2, and with 6
        // members it is 0.
        final int count = Math.max(model.getMinLimitNum() - model.getMemberNum(), 0);
        // The expiry time is in seconds and is scaled to milliseconds: an expiry 90 s after now
        // gives 90000, and a time already past gives a value of zero or less.
        final long remainMillis = model.getExpireAt() * 1000L - System.currentTimeMillis();

        if (members != null && members.size() > 0) {
            for (GroupBuyMemberModel.ResultBean member : members) {
                if (member.getIsHead() == 1) {
                    groupBuyName = member.getMemberName();
                    groupBuyPic = member.getMemberImage();
                    break;
                }
            }
        }
        ImageView invitation_image = (ImageView) get(R.id.invitation_image);
        ImageLoader.load(act, groupBuyPic, invitation_image);
        TextView invitation_share = (TextView) get(R.id.invitation_share);
        TextView invitation_num = (TextView) get(R.id.invitation_num);

        // A full team, a status other than 1, or an expired deadline shows a disabled button and
        // stops here, with no listeners or timer set. Status 3 reads as failed, and any other
        // status reads as formed.
        if (count <= 0 || model.getStatus() != 1 || remainMillis <= 0) {
            invitation_share.setBackgroundResource(R.drawable.background_5_radius_u_red_no_select);
            invitation_share.setText(model.getStatus() == 3 ? "拼团失败" : "已成团");
            invitation_num.setVisibility(View.INVISIBLE);
            return;
        }

        invitation_share.setBackgroundResource(R.drawable.background_5_radius_u_red);
        invitation_share.setText("去邀请");

        SpannableStringBuilder ssb1 = new SpannableStringBuilder();
        ssb1.append("发起拼团成功，剩余");
        ssb1.append(String.valueOf(count));
        ssb1.append("个名额");
        ssb1.setSpan(new ForegroundColorSpan(Color.parseColor("#F75F7B")), 2, String.valueOf(count).length() + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        invitation_num.setText(ssb1);
        invitation_num.setVisibility(View.VISIBLE);
        invitation_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both share buttons build the same share; they use the first product of the
                // stored order plus the team and group ids from model, so setResult must have run
                // before a tap.
                ResultBean.ProductsBean product = result.getProducts().get(0);
                ShareUtil.Companion.getInstance().shareMain(act, ShareUtil.Companion.getTYPE_WEB(),
                        String.format("【剩余%s个名额】%s", count, product.getProductName()),
                        String.format("%s邀你一起来拼团，享更多优惠", groupBuyName),
                        HtmlUrlUtils.getURL_GroupBuy_Invitation(result.getClassModel(), model.getGid(),
                                result.getCompanyId(), result.getUserId(), String.valueOf(model.getTeamId())),
                        product.getImagePath(), null, null);
            }
        });

        final FrameLayout invitationLayout = (FrameLayout) get(R.id.invitation_layout);
        get(R.id.invitation_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shrinks and fades the panel over 300 ms, and stops the invitation countdown so
                // its ticks and its own closing animation do not run afterwards.
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(invitationLayout, "scaleX", 1f, 0f);
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(invitationLayout, "scaleY", 1f, 0f);
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(invitationLayout, "alpha", 1f, 0f);
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
                animatorSet2.setDuration(300).start();
                if (mInvitationCD != null) {
                    mInvitationCD.cancel();
                }
            }
        });

        get(R.id.invitation_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResultBean.ProductsBean product = result.getProducts().get(0);
                ShareUtil.Companion.getInstance().shareMain(act, ShareUtil.Companion.getTYPE_WEB(),
                        String.format("【剩余%s个名额】%s", count, product.getProductName()),
                        String.format("%s邀你一起来拼团，享更多优惠", groupBuyName),
                        HtmlUrlUtils.getURL_GroupBuy_Invitation(result.getClassModel(), model.getGid(),
                                result.getCompanyId(), result.getUserId(), String.valueOf(model.getTeamId())),
                        product.getImagePath(), null, null);
            }
        });

        final TextView invitation_des = (TextView) get(R.id.invitation_des);
        // Counts down to the team's expiry once per second; when it ends, it plays the same
        // shrink-and-fade as the close button.
        mInvitationCD = new CountDownTimer(remainMillis, 1000) {
            @Override
            public void onTick(long l) {
                SpannableStringBuilder ssb2 = new SpannableStringBuilder();
                ssb2.append("剩余");
                ssb2.append(String.valueOf(count));
                ssb2.append("个名额就要成团，该团于");
                ssb2.append(UIHelper.formatCountDown(l));
                ssb2.append("后结束");
                // The count starts at index 2, right after "剩余", and the span ends at its length +
                // 3, which colours the digits plus the following "个"; for example, a count of 12
                // colours indices 2 to 5.
                ssb2.setSpan(new ForegroundColorSpan(Color.parseColor("#F75F7B")), 2, String.valueOf(count).length() + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                invitation_des.setText(ssb2);
            }

            @Override
            public void onFinish() {
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(invitationLayout, "scaleX", 1f, 0f);
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(invitationLayout, "scaleY", 1f, 0f);
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(invitationLayout, "alpha", 1f, 0f);
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
                animatorSet2.setDuration(300).start();
            }
        }.start();

        RecyclerView invitation_member_rv = (RecyclerView) get(R.id.invitation_member_rv);
        // Appends a null slot to the member list that showGroupBuyMembers supplied, so that list
        // must be set by now, and it is changed in place.
        members.add(null);
        // Columns equal the item count up to 4: 2 members plus the slot gives 3 columns, while 5
        // members plus the slot gives 6 items in 4 columns.
        invitation_member_rv.setLayoutManager(new GridLayoutManager(act, Math.min(members.size(), 4)));
        mMemberAdapter = new MemberAdapter();
        mMemberAdapter.setData(members);
        invitation_member_rv.setAdapter(mMemberAdapter);

        // The panel is made visible first, then grows and fades in from zero over 300 ms.
        invitationLayout.setVisibility(View.VISIBLE);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(invitationLayout, "scaleX", 0f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(invitationLayout, "scaleY", 0f, 1f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(invitationLayout, "alpha", 0f, 1f);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
        animatorSet2.setDuration(300).start();

    }

    @Override
    public void showGroupBuyMembers(List<GroupBuyMemberModel.ResultBean> members) {
        // Only stores the list; showInvitationDialog reads it later for the leader and the member
        // grid.
        this.members = members;
    }

    @Override
    public void showPriceInputDialog(final double minPrice, final double maxPrice) {
        /**
         * 输入对话框
         */
        new MaterialDialog.Builder(act)
                .title("修改价格")
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .content("请输入您想修改的价格(修改范围为：" + minPrice + "~" + maxPrice + "元)")
                .input("修改范围为：" + minPrice + "~" + maxPrice + "元", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Text that does not parse as a number falls into the catch and shows a
                        // toast. The range check includes both ends, minPrice and maxPrice.
                        try {
                            //判断输入在指定范围值
                            if (Double.parseDouble(input.toString()) >= minPrice && Double.parseDouble(input.toString()) <= maxPrice) {
                                //可修改
                                DecimalFormat format = new DecimalFormat("###.00", DecimalFormatSymbols.getInstance(Locale.US));
                                //格式化价格，保留两位小数
                                String formatPrice = format.format(Double.parseDouble(input.toString()));
                                mPresenter.change(Double.parseDouble(formatPrice));
                                dialog.dismiss();
                            } else {
                                UIHelper.showToast("价格超出可修改范围");
                            }
                        } catch (Exception e) {
                            UIHelper.showToast("请输入正确的数值");
                        }
                    }
                }).autoDismiss(false).show();
    }

    @Override
    public String getPaySupport() {
        return paySupport;
    }

    @Override
    public void setPaySupport(String paySupport) {
        this.paySupport = paySupport;
    }

    @Override
    public void showEventQrCodeDialog(final String qrcode, String title, String content) {
        final View dialogView = View.inflate(getContext(), R.layout.dialog_qrcode_menu, null);
        Bitmap qrCodeBitmap = null;
        try {
            // The side is the x300 dimension. If encoding fails, the image view keeps its layout
            // default while the title and content are still shown.
            qrCodeBitmap = EncodingHandler.createQRCode(qrcode, getPixel(R.dimen.x300), true);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (qrCodeBitmap != null) {
            ImageView iv_qrCode = (ImageView) dialogView.findViewById(R.id.iv_qrCode);
            iv_qrCode.setImageBitmap(qrCodeBitmap);
        }
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        tv_content.setText(content);
        new MaterialDialog.Builder(act)
                .title("活动二维码")
                .customView(dialogView, false)
                .positiveText(R.string.save)
                .negativeText(R.string.hide)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Passes both the dialog's view and the QR text to the presenter for
                        // saving.
                        mPresenter.saveQrcode(dialogView, qrcode);
                    }
                })
                .show();
    }

    @Override
    public void showContactDialog(ContactModel.ResultBean data) {
        List<ContactModel.ResultBean.StaffsBean> staffs = data.getStaffs();
        // Only the first staff member's phone is used; a missing or empty phone shows the toast
        // below.
        if (staffs != null && staffs.size() != 0 && !TextUtils.isEmpty(staffs.get(0).getPhone())) {
            mPhone = staffs.get(0).getPhone();
            if (ActivityCompat.checkSelfPermission(act, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 must match the check in onRequestPermissionsResult, which places
                // the call with the stored mPhone once permission is granted.
                ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return;
            }
            UIHelper.callPhone(act, Uri.parse("tel:" + mPhone));
            return;
        }
        UIHelper.showToast("该提供商未提供联系电话");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Releases the presenter's work and stops the payment deadline timer.
            mPresenter.unSubscribe();
        }
        countDownCancel();
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Any result for the payment-method request shows loading, waits two seconds, then on the
        // main thread reloads the order and updates the banner from resultCode.
        if (requestCode == PaymentMethodActivity.REQUEST_CODE_PAYMENT_METHOD) {
            showLoading();
            Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long aLong) throws Exception {
                            mPresenter.subscribe();
                            initPayStatus(resultCode);
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // Only the first grant result is checked, since a single permission was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UIHelper.callPhone(act, Uri.parse("tel:" + mPhone));
            } else {
                UIHelper.showToast("请前往设置中心授权！");
            }
        }
    }

    /**
     * Maps a payment result code to the banner text. Failure and cancel share the same title with
     * different descriptions, 0 is treated like a free order, and any other value hides the
     * banner.
     */
    private void initPayStatus(int resultCode) {
        switch (resultCode) {
            case PaymentMethodActivity.RESULT_CODE_PAYMENT_SUCCESS:
                setPayStatus(UIHelper.getString(R.string.order_detail_pay_status_success),
                        UIHelper.getString(R.string.order_detail_pay_status_des_success));
                break;
            case PaymentMethodActivity.RESULT_CODE_PAYMENT_FAIL:
                setPayStatus(UIHelper.getString(R.string.order_detail_pay_status_fail),
                        UIHelper.getString(R.string.order_detail_pay_status_des_fail));
                break;
            case 0:
            case PaymentMethodActivity.RESULT_CODE_PAYMENT_FREE:
                setPayStatus(UIHelper.getString(R.string.order_detail_pay_status_zero),
                        UIHelper.getString(R.string.order_detail_pay_status_des_success));
                break;
            case PaymentMethodActivity.RESULT_CODE_PAYMENT_COD:
                setPayStatus(UIHelper.getString(R.string.order_detail_pay_status_cod),
                        UIHelper.getString(R.string.order_detail_pay_status_des_success));
                break;
            case PaymentMethodActivity.RESULT_CODE_PAYMENT_CANCEL:
                setPayStatus(UIHelper.getString(R.string.order_detail_pay_status_fail),
                        UIHelper.getString(R.string.order_detail_pay_status_des_cancel));
                break;
            default:
                get(R.id.order_detail_pay_status_llt).setVisibility(View.GONE);
                break;
        }
    }

}
