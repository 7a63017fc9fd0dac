/*
 * Runs the order-confirmation page for a single product and starts payment once the order is
 * placed. It reads the purchase from the ConfirmDataHolder singleton and builds a one-row cart
 * model. It restores earlier form input from the ConfirmPaymentBean cache, then asks the presenter
 * to price the order. The page stays invisible until showCalculate gets the result, which shows
 * the total and any Huabei installment plans. Submitting hands off to the presenter, which reads
 * the form through this view's getters and calls back into toPay, toHuaBeiPay or showQrCode.
 * Results from other screens and from payment SDKs come back through onActivityResult, and every
 * payment outcome ends on the order detail screen. The extra object and selectPayIndex are shared
 * with the presenter, which reads them through getExtra and getSelectPayIndex.
 */
package me.priviza.youyouyun.module.confirmpayment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.bestpay.app.PaymentTask;
import com.google.zxing.WriterException;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.api.order.OrderParams;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.BuyModel;
import me.priviza.youyouyun.model.CalculateModel;
import me.priviza.youyouyun.model.CartListModel;
import me.priviza.youyouyun.model.ParamModel;
import me.priviza.youyouyun.model.PhoneModel;
import me.priviza.youyouyun.model.SubOrderInfosBean;
import me.priviza.youyouyun.module.address.AddressActivity;
import me.priviza.youyouyun.module.address.AddressBean;
import me.priviza.youyouyun.module.huabei.huabeipay.HuaBeiPayActivity;
import me.priviza.youyouyun.module.invoice.InvoiceActivity;
import me.priviza.youyouyun.module.invoice.InvoiceType;
import me.priviza.youyouyun.module.networkregister.NetworkBankActivity;
import me.priviza.youyouyun.module.networkregister.NetworkRegisterActivity;
import me.priviza.youyouyun.module.orderdetail.OrderDetailActivity;
import me.priviza.youyouyun.module.paymentmethod.PaymentMethodActivity;
import me.priviza.youyouyun.module.qrcode.EncodingHandler;
import me.priviza.youyouyun.module.webcompatibility.ConfirmDataHolder;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.TaskManager;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.SwitchView;

/**
 * Acts as the View of ConfirmPaymentContract. The presenter arrives through setPresenter, and init
 * skips the first price request if none has been set.
 */
public class ConfirmPaymentFragment extends BaseFragment implements ConfirmPaymentContract.View {

  //是否需要开发票
  private boolean toInvoice;
  //是否需要身份证信息
  private boolean isNeedIDInfo;
  //是否需要三张照片
  private boolean isNeedDocument;
  //是否需要上传银行卡照片
  private boolean isNeedBankPhoto;
  //是否电信类商品。
  private boolean isDianXin;

  /**
   * Purchase data taken from ConfirmDataHolder. When it is null, init closes the page before
   * touching any view.
   */
  private BuyModel mBuyModel;

  /**
   * The single cart row built by initData and passed to calculate and settle. Each showCalculate
   * overwrites its final price and shipping fee with the server's figures.
   */
  private CartListModel mResultBean;

  //自定义参数(后台返回)
  private List<ParamModel> customParams;

  //订单失效时间
  private int orderCloseTime;

  /**
   * Read only when the pay dialog is first built. With "cod", only cash on delivery is shown. With
   * "both", all four methods are shown. Any other value shows the three online methods and hides
   * cash on delivery.
   */
  private String paySupport;

  /**
   * When true, the address is optional: its row stays hidden until the user switches it on.
   */
  private boolean noAddressRequired;

  /**
   * Process-wide cache of form input. setCacheData reads it and saveCache writes it back.
   */
  private ConfirmPaymentBean mBean;

  private ConfirmPaymentContract.Presenter mPresenter;

  /**
   * Both invoice values are set only by the InvoiceActivity result. invoiceType starts at 0 and
   * invoiceTitle at null.
   */
  private String invoiceTitle;
  private int invoiceType;

  /**
   * Comes from the cache or from the address picker (request 16). It is sent as JSON when the
   * picker is reopened.
   */
  private AddressBean addressBean;

  /**
   * Set to null by every showCalculate, so that chooseHuaBei rebuilds it from the newest
   * installment list.
   */
  private TabAdapter mTabAdapter;

  /**
   * Plans from the last calculation. When this is null or empty, the Huabei section is hidden and
   * the normal payment row is shown.
   */
  private List<CalculateModel.ResultBean.InstallmentInfosBean> installmentInfos;

  /**
   * Collects real name, ID card number and document tokens. Tokens 1 to 3 come from the register
   * screen and token 4 from the bank screen. The presenter reads it through getExtra.
   */
  private OrderParams.SettleExtra extra = new OrderParams.SettleExtra();

  /**
   * -1 means no installment plan is chosen. setHuaBeiTv sets it, and reset puts it back to -1.
   */
  private int instalmentsCount = -1;

  /**
   * Built once by showPayDialog and reused on later openings.
   */
  private Dialog bottomDialog;

  private MaterialDialog loadingDialog;

  /**
   * Inflated together with bottomDialog. select looks up its check marks in this view, so select
   * needs showPayDialog to have run at least once.
   */
  private View bottomDialogView;

  /**
   * 下单成功时返回的订单号。用来唤起支付和取消支付的订单信息回显
   */
  private String sn;

  public static ConfirmPaymentFragment newInstance() {
    return new ConfirmPaymentFragment();
  }

  /**
   * The root view stays invisible until showCalculate reveals it after the first price result.
   */
  @Override protected void init() {
    mRootView.setVisibility(View.INVISIBLE);
    // initData must run first. The visibility, address and document flags set below are read from
    // the fields it fills. If there is no BuyModel it returns early, and the page is closed.
    initData();
    if (mBuyModel == null) {
      finishActivity();
      return;
    }
    mBean = ConfirmPaymentBean.getInstance();
    // Puts orderCloseTime into the order-close string resource. The ID row shows if either ID info
    // or documents are needed, and the bank row shows only for bank photos.
    getOrderCloseTv().setText(String.format(UIHelper.getString(R.string
        .confirm_payment_order_close), orderCloseTime));
    get(R.id.confirm_payment_network_register_llt).setVisibility(isNeedDocument || isNeedIDInfo
        ? View
        .VISIBLE
        : View
            .GONE);
    get(R.id.confirm_payment_network_bank_llt).setVisibility(isNeedBankPhoto ? View.VISIBLE : View
        .GONE);
    // Every click on these views goes to onClick, which dispatches by view id.
    setOnClickListener(this, R.id.confirm_payment_address_llt, R.id.confirm_payment_invoice_llt,
        R.id.confirm_payment_network_register_llt, R.id.confirm_payment_network_bank_llt, R.id
            .confirm_payment_submit_btn, R.id.confirm_payment_network_huabei_fenqi_llt, R.id
            .confirm_payment_pay_llt);
    get(R.id.confirm_payment_address_status_llt).setVisibility(noAddressRequired ? View.GONE :
        View.VISIBLE);
    //是否是无需收货信息的商品。
    if (noAddressRequired) {
      get(R.id.confirm_payment_address_status_llt).setVisibility(View.VISIBLE);
      // The listener flips the switch state itself, then shows or hides the address row to match.
      getAddressButton().setOnClickListener(new SwitchView.OnClickListener() {
        @Override public void onClick(SwitchView view) {
          getAddressButton().setOpened(!getAddressButton().isOpened());
          if (getAddressButton().isOpened()) {
            get(R.id.confirm_payment_address_llt).setVisibility(View.VISIBLE);
          } else {
            get(R.id.confirm_payment_address_llt).setVisibility(View.GONE);
          }
        }
      });
    } else {
      // The address is mandatory here, so the switch is forced on, its status row is hidden and
      // the address row is always shown.
      getAddressButton().setOpened(true);
      get(R.id.confirm_payment_address_status_llt).setVisibility(View.GONE);
      get(R.id.confirm_payment_address_llt).setVisibility(View.VISIBLE);
    }

    // Toggling Huabei shows or hides the plan row and clears any chosen plan through reset.
    getHuaBeiButton().setOnClickListener(new SwitchView.OnClickListener() {
      @Override public void onClick(SwitchView view) {
        getHuaBeiButton().setOpened(!getHuaBeiButton().isOpened());
        getHuaBeiFenQiLlt().setVisibility(getHuaBeiButton().isOpened() ? View.VISIBLE : View.GONE);
        reset();
      }
    });
    getCouponCodeEt().addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }


      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }


      // Debounce: each edit cancels the pending message 0 and schedules a new one 3000 ms later.
      // Recalculation therefore runs only after three seconds without typing in the coupon field.
      @Override public void afterTextChanged(Editable editable) {
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 3000);
      }
    });
    // Number list and cached data are filled before the first price request. setCacheData may also
    // open the address switch.
    setNumberRv();
    setCacheData();
    if (mPresenter != null) {
      // The answer arrives in showCalculate. Without a presenter no request is made and the page
      // stays invisible.
      mPresenter.calculate(mResultBean, mBuyModel.getPhonesV2());
    }
  }

  /**
   * Fills the flags and builds mResultBean from BuyModel. It returns early, leaving everything
   * unset, when there is no BuyModel.
   */
  private void initData() {
    mBuyModel = ConfirmDataHolder.getInstance().getBuyModel();
    if (mBuyModel == null) {
      return;
    }
    // An invoice is allowed only when getIsInvoice is exactly 1.
    toInvoice = 1 == mBuyModel.getIsInvoice();
    // Three product types count as telecom products. Any other class model gives false.
    isDianXin = (ProductType.DianXinMix.getValue().equals(mBuyModel.getClassModel())) || (ProductType
        .DianXin.getValue().equals(mBuyModel.getClassModel())) || (ProductType
        .DianXinBuyPass.getValue().equals(mBuyModel.getClassModel()));
    isNeedIDInfo = mBuyModel.isNeedIDInfo();
    isNeedDocument = mBuyModel.isNeedDocument();
    isNeedBankPhoto = mBuyModel.isNeedBankPhoto();
    paySupport = mBuyModel.getPaySupport();
    CartListModel model = new CartListModel();
    BuyModel.SpecBean spec = mBuyModel.getSpec();
    String id;
    double originPrice = 0d;
    double finalPrice = 0d;
    // Group buy: the origin price is the selected spec's product price. The final price is the
    // group-buy price when joining a team (non-empty teamId), or the head price when starting one.
    // Without a spec selection both prices stay 0 and the id falls back to gid.
    if (isGroupBuy()) {
      id = spec != null && spec.getSelect() != null && !TextUtils.isEmpty(spec.getSelect().getId())
          ?
          spec.getSelect().getId() : mBuyModel.getGid();
      if (spec != null && spec.getSelect() != null) {
        originPrice = spec.getSelect().getProductPrice();
        if (!TextUtils.isEmpty(mBuyModel.getTeamId())) {
          finalPrice = spec.getSelect().getGroupbuyPrice();
        } else {
          finalPrice = spec.getSelect().getHeadPrice();
        }
      }
    } else {
      // Normal purchase: the spec id and price are used if a spec exists, otherwise pid and
      // BuyModel's final price. No discount is applied, so for example 99.0 becomes both origin
      // and final price.
      id = spec == null ? mBuyModel.getPid() : spec.getId();
      originPrice = spec == null ? mBuyModel.getFinalPrice() : spec.getPrice();
      finalPrice = originPrice;
    }
    model.setId(id);
    model.setProductId(id);
    model.setClassModel(mBuyModel.getClassModel());
    model.setImagePath(mBuyModel.getImageUrl());
    model.setProductName(mBuyModel.getName());
    // With no spec, the SKU text is an empty string.
    model.setSku(spec == null ? "" : spec.getName());
    model.setAmount(mBuyModel.getAmount());
    model.setProductPrice(originPrice);
    model.setProductFinalPrice(finalPrice);
    model.setShippingFee(mBuyModel.getShippingFee());
    model.setCompanyName(mBuyModel.getCompanyName());
    model.setCipherInfo(mBuyModel.getCipherInfo());
    mResultBean = model;
    customParams = mBuyModel.getCustomParams();
    orderCloseTime = mBuyModel.getOrderCloseTime();
    noAddressRequired = mBuyModel.isNoAddressRequired();
  }

  /**
   * Refills the form from mBean. Only non-empty cached values are applied, and ID or bank data
   * only when this product needs them.
   */
  private void setCacheData() {
    if (!TextUtils.isEmpty(mBean.getBuyerName())) {
      getConsigneeTv().setText(mBean.getBuyerName());
    }
    if (!TextUtils.isEmpty(mBean.getBuyerPhone())) {
      getBuyerPhoneTv().setText(mBean.getBuyerPhone());
    }
    if (mBean.getAddress() != null) {
      getAddressButton().setOpened(true);
      get(R.id.confirm_payment_address_llt).setVisibility(View.VISIBLE);
      addressBean = mBean.getAddress();
      getBuyerAddressTv().setText(addressBean.getDetailAddress());
    }
    // ID data counts as uploaded if either the ID number or the front-photo token was cached. Each
    // remaining field is then copied only if non-empty.
    if (isNeedIDInfo || isNeedDocument) {
      if (!TextUtils.isEmpty(mBean.getIdCard()) || !TextUtils.isEmpty(mBean.getFront())) {
        getNetworkOkTv().setText("已上传");
        if (!TextUtils.isEmpty(mBean.getIdCard())) {
          extra.setIdCard(mBean.getIdCard());
        }
        if (!TextUtils.isEmpty(mBean.getName())) {
          extra.setReal_name(mBean.getName());
        }
        if (!TextUtils.isEmpty(mBean.getFront())) {
          extra.setDoc1_token(mBean.getFront());
        }

        if (!TextUtils.isEmpty(mBean.getReverse())) {
          extra.setDoc2_token(mBean.getReverse());
        }
        if (!TextUtils.isEmpty(mBean.getHand())) {
          extra.setDoc3_token(mBean.getHand());
        }
        if (!TextUtils.isEmpty(mBean.getIdCardPath())) {
          idCardPath = mBean.getIdCardPath();
        }
      }
    }
    // Bank data is restored only when the bank-front token was cached. The local path follows only
    // if it is present too.
    if (isNeedBankPhoto) {
      if (!TextUtils.isEmpty(mBean.getBankFront())) {
        getBankOkTv().setText("已上传");
        extra.setDoc4_token(mBean.getBankFront());
        if (!TextUtils.isEmpty(mBean.getBankPath())) {
          bankPath = mBean.getBankPath();
        }
      }
    }
    if (!TextUtils.isEmpty(mBean.getRemark())) {
      getMessageEt().setText(mBean.getRemark());
    }
  }

  /**
   * 保存数据到缓存
   */
  public void saveCache() {
    // Empty values are skipped, so a field cleared on this page leaves the earlier cached value in
    // place.
    if (!TextUtils.isEmpty(getConsignee())) {
      mBean.setBuyerName(getConsignee());
    }
    if (!TextUtils.isEmpty(getBuyerPhone())) {
      mBean.setBuyerPhone(getBuyerPhone());
    }
    if (addressBean != null) {
      mBean.setAddress(addressBean);
    }

    if (!TextUtils.isEmpty(extra.getReal_name())) {
      mBean.setName(extra.getReal_name());
    }
    if (!TextUtils.isEmpty(extra.getIdCard())) {
      mBean.setIdCard(extra.getIdCard());
    }
    if (!TextUtils.isEmpty(extra.getDoc1_token())) {
      mBean.setFront(extra.getDoc1_token());
    }
    if (!TextUtils.isEmpty(extra.getDoc2_token())) {
      mBean.setReverse(extra.getDoc2_token());
    }
    if (!TextUtils.isEmpty(extra.getDoc3_token())) {
      mBean.setHand(extra.getDoc3_token());
    }
    if (!TextUtils.isEmpty(extra.getDoc4_token())) {
      mBean.setBankFront(extra.getDoc4_token());
    }
    if (!TextUtils.isEmpty(idCardPath)) {
      mBean.setIdCardPath(idCardPath);
    }
    if (!TextUtils.isEmpty(bankPath)) {
      mBean.setBankPath(bankPath);
    }

    if (!TextUtils.isEmpty(getMessage())) {
      mBean.setRemark(getMessage());
    }
  }

  /**
   * Clears the installment choice and puts back the prompt text. It runs after every calculation
   * and on every Huabei toggle.
   */
  private void reset() {
    instalmentsCount = -1;
    getHuaBeiTv().setText("请选择花呗分期");
  }

  /**
   * Shows the phone numbers in a two-column grid whose first item spans both columns. The section
   * is hidden when there are no numbers.
   */
  private void setNumberRv() {
    List<PhoneModel> phonesV2 = mBuyModel.getPhonesV2();
    if (phonesV2 == null || phonesV2.size() == 0) {
      get(R.id.confirm_payment_number_llt).setVisibility(View.GONE);
      return;
    }
    RecyclerView numberRv = (RecyclerView) get(R.id.confirm_payment_number_rv);
    GridLayoutManager linearLayoutManager = new GridLayoutManager(act, 2);
    numberRv.setLayoutManager(linearLayoutManager);
    linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public int getSpanSize(int position) {
        if (position == 0) {
          return 2;
        }
        return 1;
      }
    });
    ConfirmPaymentNumberAdapter confirmPaymentNumberAdapter = new
        ConfirmPaymentNumberAdapter();
    confirmPaymentNumberAdapter.setData(phonesV2);
    numberRv.setAdapter(confirmPaymentNumberAdapter);
  }

  /**
   * Rebuilt after each calculation so the row shows the newest prices. The adapter flag is true
   * when a teamId exists, meaning the user is joining a group.
   */
  private void setProductRv() {
    RecyclerView productRv = (RecyclerView) get(R.id.confirm_payment_product_rv);
    productRv.setLayoutManager(new LinearLayoutManager(act));
    boolean toAdd = !TextUtils.isEmpty(getTeamId());
    ConfirmPaymentProductAdapter confirmPaymentProductAdapter = new
        ConfirmPaymentProductAdapter(toAdd);
    List<CartListModel> data = new ArrayList<>();
    data.add(mResultBean);
    confirmPaymentProductAdapter.setData(data);
    productRv.setAdapter(confirmPaymentProductAdapter);
    getProviderTv().setText(String.format(UIHelper.getString(R.string.order_detail_provider),
        mResultBean
            .getCompanyName()));
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_confirm_payment;
  }

  @Override public void setPresenter(ConfirmPaymentContract.Presenter presenter) {
    mPresenter = presenter;
  }

  /**
   * This and the following getters read ConfirmDataHolder on every call rather than the cached
   * mBuyModel field.
   */
  @Override public String getCounterId() {
    return ConfirmDataHolder.getInstance().getCounterId();
  }

  @Override public String getCounterName() {
    return ConfirmDataHolder.getInstance().getCounterName();
  }

  @Override public String getMissionId() {
    return ConfirmDataHolder.getInstance().getBuyModel().getMissionId();
  }

  @Override public String getTeamId() {
    return ConfirmDataHolder.getInstance().getBuyModel().getTeamId();
  }

  @Override public boolean bStartGroup() {
    return ConfirmDataHolder.getInstance().getBuyModel().isbStartGroup();
  }

  @Override public boolean isGroupBuy() {
    return ConfirmDataHolder.getInstance().isGroupBuy();
  }

  /**
   * The dialog is created on first use and reused. Any exception from creating or showing it is
   * printed and swallowed.
   */
  @Override public void showLoading() {
    try {
      if (loadingDialog == null) {
        loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
      }
      loadingDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void hideLoading() {
    try {
      if(loadingDialog != null){
        loadingDialog.dismiss();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows the server total, then picks the payment UI: normal payment row, or the Huabei plan row
   * when installment plans exist.
   */
  @Override public void showCalculate(CalculateModel.ResultBean bean) {
    getSumTv().setText(UIHelper.getPrice(bean.getOrderPayMoney()));
    installmentInfos = bean.getInstallmentInfos();
    if (installmentInfos == null || installmentInfos.size() == 0) {
      get(R.id.confirm_payment_network_huabei_llt).setVisibility(View.GONE);
      get(R.id.confirm_payment_pay_llt).setVisibility(View.VISIBLE);
    } else {
      // With plans available, the switch is forced open and then hidden, so the plan row cannot be
      // turned off and the normal pay row is hidden.
      getHuaBeiButton().setOpened(true);
      getHuaBeiFenQiLlt().setVisibility(View.VISIBLE);
      get(R.id.confirm_payment_network_huabei_llt).setVisibility(View.VISIBLE);
      get(R.id.confirm_payment_network_huabei_sv).setVisibility(View.GONE);
      get(R.id.confirm_payment_pay_llt).setVisibility(View.GONE);
    }
    // Drops any earlier plan choice and adapter, because both belong to the previous calculation.
    reset();
    mTabAdapter = null;
    // Splits the server total back into product and shipping. For example, a pay total of 120 with
    // shipping 10 stores 110 and 10, and toPay adds them back to 120.
    mResultBean.setProductFinalPrice(bean.getOrderPayMoney() - bean.getOrderShippingFee());
    mResultBean.setShippingFee(bean.getOrderShippingFee());
    setProductRv();
    mRootView.setVisibility(View.VISIBLE);
  }

  @Override public void showAlert(String message) {
    new MaterialDialog.Builder(act)
        .title(R.string.prompt)
        .content(message)
        .positiveText(R.string.confirm)
        .show();
  }

  /**
   * True only when showCalculate found installment plans and made the Huabei section visible.
   */
  @Override public boolean isNeedHuaBei() {
    return get(R.id.confirm_payment_network_huabei_llt).getVisibility() == View.VISIBLE;
  }

  @Override public SwitchView getAddressButton() {
    return (SwitchView) get(R.id.confirm_payment_address_sv);
  }

  @Override public SwitchView getHuaBeiButton() {
    return (SwitchView) get(R.id.confirm_payment_network_huabei_sv);
  }

  @Override public TextView getHuaBeiTv() {
    return (TextView) get(R.id.confirm_payment_network_huabei_tv);
  }

  @Override public LinearLayout getHuaBeiFenQiLlt() {
    return (LinearLayout) get(R.id.confirm_payment_network_huabei_fenqi_llt);
  }

  /**
   * Stores the plan's installment count for the presenter. The label shows the plan's
   * principal-and-fee value and its count.
   */
  @Override public void setHuaBeiTv(CalculateModel.ResultBean.InstallmentInfosBean bean) {
    instalmentsCount = bean.getInstallmentNum();
    getHuaBeiTv().setText(String.format(UIHelper.getString(R.string
            .confirm_payment_network_huabei), bean.getPrinAndFee(),
        bean.getInstallmentNum()));
  }

  @Override public int getInstalmentsCount() {
    return instalmentsCount;
  }

  @Override public TextView getOrderCloseTv() {
    return (TextView) get(R.id.confirm_payment_order_close_tv);
  }

  @Override public ImageView getPayIv() {
    return (ImageView) get(R.id.confirm_payment_pay_iv);
  }

  @Override public TextView getPayTv() {
    return (TextView) get(R.id.confirm_payment_pay_tv);
  }

  @Override public EditText getConsigneeTv() {
    return (EditText) get(R.id.confirm_payment_consignee_et);
  }

  @Override public EditText getBuyerPhoneTv() {
    return (EditText) get(R.id.confirm_payment_phone_et);
  }

  @Override public TextView getBuyerAddressTv() {
    return (TextView) get(R.id.confirm_payment_address_tv);
  }

  @Override public String getConsignee() {
    return getConsigneeTv().getText().toString();
  }

  @Override public String getBuyerPhone() {
    return getBuyerPhoneTv().getText().toString();
  }

  @Override public String getBuyerAddress() {
    return getBuyerAddressTv().getText().toString();
  }

  @Override public TextView getProviderTv() {
    return (TextView) get(R.id.confirm_payment_provider_tv);
  }

  @Override public TextView getSumTv() {
    return (TextView) get(R.id.confirm_payment_sum_tv);
  }

  @Override public TextView getNetworkOkTv() {
    return (TextView) get(R.id.confirm_payment_network_register_ok_tv);
  }

  @Override public TextView getBankOkTv() {
    return (TextView) get(R.id.confirm_payment_network_bank_ok_tv);
  }

  @Override public TextView getInvoiceTv() {
    return (TextView) get(R.id.confirm_payment_invoice_tv);
  }

  @Override public EditText getMessageEt() {
    return (EditText) get(R.id.message_et);
  }

  @Override public String getMessage() {
    String message = getMessageEt().getText().toString();
    if (TextUtils.isEmpty(message)) {
      return "";
    }
    return message;
  }

  @Override public EditText getCouponCodeEt() {
    return (EditText) get(R.id.confirm_payment_coupon_et);
  }

  @Override public String getCouponCode() {
    return getCouponCodeEt().getText().toString();
  }

  @Override public int getInvoiceType() {
    return invoiceType;
  }

  @Override public String getInvoiceTitle() {
    return invoiceTitle;
  }

  /**
   * Keeps the order number for order detail, then maps selectPayIndex to a channel: 0 alipay, 1
   * wx, 3 cod, and any other value except 2 gives an empty channel. Index 2 (best pay) asks for a
   * phone number first and returns before the free check.
   */
  @Override public void toPay(long orderSn) {
    sn = String.valueOf(orderSn);
    String channel;
    if (selectPayIndex == 0) {
      channel = "alipay";
    } else if (selectPayIndex == 1) {
      channel = "wx";
    } else if (selectPayIndex == 2) {
      showBestPayCustomerPhoneInputDialog();
      return;
    } else {
      channel = selectPayIndex == 3 ? "cod" : "";
    }
    if (mPresenter != null) {
      //非货到付款且应付金额为0时走免费下单
      if (selectPayIndex != 3 && mResultBean.getProductFinalPrice() + mResultBean.getShippingFee() <= 0.0) {
        mPresenter.getCharge(sn, "free");
      } else {
        mPresenter.getCharge(sn, channel);
      }
    }
  }

  /**
   * The phone field must hold exactly 11 characters and cannot be empty. It is prefilled with the
   * last number entered. The trimmed input is kept and sent with sn to the presenter.
   */
  private void showBestPayCustomerPhoneInputDialog() {
    new MaterialDialog.Builder(act).title("翼支付账号")
        .content("请输入当前设备登录翼支付的手机号")
        .inputType(InputType.TYPE_CLASS_PHONE)
        .inputRange(11, 11)
        .input("手机号码", bestPayCustomerPhone, false, new MaterialDialog.InputCallback() {
          @Override
          public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
            bestPayCustomerPhone = input.toString().trim();
            mPresenter.getChargeByBestPay(sn, bestPayCustomerPhone);
          }
        })
        .positiveText(R.string.confirm)
        .show();
  }

  @Override public void payByBestPay(String info) {
    // Passes the presenter's payment info string straight to the best pay SDK task.
    new PaymentTask(act).pay(info);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.confirm_payment_address_llt:
        // Request code 16 is the one onActivityResult reads the chosen address from.
        AddressActivity.actionStart(act, 16, JSON.toJSONString
                (addressBean),
            true, false);
        break;
      case R.id.confirm_payment_invoice_llt:
        if (toInvoice) {
          chooseInvoice();
        } else {
          UIHelper.showToast("该商品暂不能开发票");
        }
        break;
      case R.id.confirm_payment_network_register_llt:
        toNetworkRegister();
        break;
      case R.id.confirm_payment_network_bank_llt:
        toNetworkBank();
        break;
      case R.id.confirm_payment_submit_btn:
        // The presenter collects the rest of the form through this view's getters.
        mPresenter.settle(mResultBean, mBuyModel.getPhonesV2(), noAddressRequired);
        break;
      case R.id.confirm_payment_network_huabei_fenqi_llt:
        chooseHuaBei();
        break;
      // These four rows exist only in the bottom pay dialog. Each one records the choice and
      // closes the dialog.
      case R.id.item_pay_alipay_llt:
        select(0);
        dismissDialog();
        break;
      case R.id.item_pay_wechat_llt:
        select(1);
        dismissDialog();
        break;
      case R.id.item_pay_bestpay_llt:
        select(2);
        dismissDialog();
        break;
      case R.id.item_pay_cod_llt:
        select(3);
        dismissDialog();
        break;
      case R.id.confirm_payment_pay_llt:
        showPayDialog(selectPayIndex);
        break;
      default:
        break;
    }
  }

  /**
   * Marks the chosen method in the dialog and updates the summary row. An index outside 0 to 3,
   * such as the initial -1, hides every mark and leaves the summary unchanged.
   */
  private void select(int index) {
    selectPayIndex = index;
    get(bottomDialogView, R.id.item_pay_alipay_iv).setVisibility(index == 0 ? View.VISIBLE : View
        .GONE);
    get(bottomDialogView, R.id.item_pay_wechat_iv).setVisibility(index == 1 ? View.VISIBLE : View
        .GONE);
    get(bottomDialogView, R.id.item_pay_bestpay_iv).setVisibility(index == 2 ? View.VISIBLE : View
        .GONE);
    get(bottomDialogView, R.id.item_pay_cod_iv).setVisibility(index == 3 ? View.VISIBLE : View
        .GONE);
    if (index == 0) {
      getPayIv().setImageResource(R.drawable.icon_payment_alipay);
      getPayTv().setText("支付宝");
    } else if (index == 1) {
      getPayIv().setImageResource(R.drawable.icon_payment_wechat);
      getPayTv().setText("微信支付");
    } else if (index == 2) {
      getPayIv().setImageResource(R.drawable.icon_payment_bestpay);
      getPayTv().setText("翼支付");
    } else if (index == 3) {
      getPayIv().setImageResource(R.drawable.icon_payment_cod);
      getPayTv().setText("货到付款");
    }
  }

  /**
   * Builds the dialog on first call only, so changes to paySupport after that are not reflected.
   * It then marks the given index.
   */
  @Override public void showPayDialog(int index) {
    try {
      if (bottomDialog == null) {
        bottomDialog = new Dialog(act, R.style.BottomDialog);
        bottomDialog.setCanceledOnTouchOutside(true);

        bottomDialogView = LayoutInflater.from(act).inflate(R.layout.item_confirm_pay_dialog,
            null);
        get(bottomDialogView, R.id.item_pay_alipay_llt).setOnClickListener
            (this);
        get(bottomDialogView, R.id.item_pay_wechat_llt).setOnClickListener
            (this);
        get(bottomDialogView, R.id.item_pay_bestpay_llt).setOnClickListener(this);
        get(bottomDialogView, R.id.item_pay_cod_llt).setOnClickListener(this);
        get(bottomDialogView, R.id.item_pay_cod_llt).setVisibility
            ("cod".equalsIgnoreCase(paySupport) || "both".equalsIgnoreCase(paySupport) ? View
                .VISIBLE : View.GONE);
        get(bottomDialogView, R.id.item_pay_alipay_llt).setVisibility
            ("cod".equalsIgnoreCase(paySupport) ? View.GONE : View.VISIBLE);
        get(bottomDialogView, R.id.item_pay_wechat_llt).setVisibility
            ("cod".equalsIgnoreCase(paySupport) ? View.GONE : View.VISIBLE);
        get(bottomDialogView, R.id.item_pay_bestpay_llt).setVisibility
            ("cod".equalsIgnoreCase(paySupport) ? View.GONE : View.VISIBLE);
        bottomDialog.setContentView(bottomDialogView);
        Window dialogWindow = bottomDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width, sized to its content and anchored at the bottom, so it slides up as a sheet.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 宽度


        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopupAnimation);
      }
      bottomDialog.show();

      select(index);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void dismissDialog() {
    try {
      if (bottomDialog != null) {
        bottomDialog.dismiss();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The adapter and its data are created on the first open after each price calculation. The
   * listener is reattached on every open.
   */
  private void chooseHuaBei() {
    // Built from installmentInfos as they stood at the first open after the latest calculation.
    if (mTabAdapter == null) {
      mTabAdapter = new TabAdapter();
      mTabAdapter.setData(installmentInfos);
    }
    mTabAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
      @Override public void onItemClick(View itemView, int position) {
        mTabAdapter.choose(position);
      }
    });
    new MaterialDialog.Builder(act).title("请选择分期")
        .adapter(mTabAdapter,
            new LinearLayoutManager(act)).positiveText(R.string.confirm).onPositive(new
            MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // Whatever the adapter holds as chosen when confirm is pressed becomes the installment
            // count and label.
            setHuaBeiTv(mTabAdapter.getChoose());
          }
        }).show();
  }

  /**
   * -1 until the user picks a method. Values 0 to 3 match the dialog rows and the channel mapping
   * in toPay.
   */
  private int selectPayIndex = -1;

  /**
   * Passes the current type and title so InvoiceActivity can prefill them. The result is read in
   * onActivityResult.
   */
  private void chooseInvoice() {
    Intent intent = new Intent(act, InvoiceActivity.class);
    intent.putExtra("KEY_INVOICE_TYPE", invoiceType);
    intent.putExtra("KEY_INVOICE_TITLE", invoiceTitle);
    act.startActivityForResult(intent, InvoiceActivity.REQUEST_CODE_INVOICE);
  }

  /**
   * Message 0, sent by the coupon watcher, repeats the price calculation with the current cart row
   * and numbers.
   */
  private Handler mHandler = new Handler(new Handler.Callback() {
    @Override public boolean handleMessage(Message msg) {
      if (msg.what == 0) {
        if (mPresenter != null) {
          mPresenter.calculate(mResultBean, mBuyModel.getPhonesV2());
        }
      }
      return false;
    }
  });

  @Override public void onDestroy() {
    super.onDestroy();
    if (mPresenter != null) {
      // Lets the presenter drop its pending requests when the page is destroyed.
      mPresenter.unSubscribe();
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 1000 is handled whatever the result code: OK means success, canceled means cancel,
    // and anything else means failure. Every other request is read only on RESULT_OK.
    if (requestCode == 1000) {
      if (resultCode == Activity.RESULT_OK) {
        onPaySuccess();
      } else if (resultCode == Activity.RESULT_CANCELED) {
        onPayCancel();
      } else {
        onPayFail();
      }
    } else if (resultCode == Activity.RESULT_OK) {
      if (requestCode == InvoiceActivity.REQUEST_CODE_INVOICE) {
        // Falls back to the None ordinal when the extra is missing. Any type other than personal
        // or company shows the "none" text.
        invoiceType = data.getIntExtra("KEY_INVOICE_TYPE", InvoiceType.None.ordinal());
        invoiceTitle = data.getStringExtra("KEY_INVOICE_TITLE");
        int contentId;
        switch (InvoiceType.parse(invoiceType)) {
          case Personal:
            contentId = R.string.confirm_payment_invoice_personal;
            break;
          case Company:
            contentId = R.string.confirm_payment_invoice_company;
            break;
          default:
            contentId = R.string.confirm_payment_invoice_none;
            break;
        }
        getInvoiceTv().setText(contentId);
      } else if (requestCode == 16) {
        // The picker returns the address as JSON under DETAIL_ADDRESS.
        addressBean = JSON.parseObject(data.getStringExtra("DETAIL_ADDRESS"), AddressBean.class);
        getBuyerAddressTv().setText(addressBean.getDetailAddress());
      } else if (requestCode == NetworkRegisterActivity.NETWORK_REGISTER_REQUEST_CODE) {
        getNetworkOkTv().setText("已上传");
        // Name and ID number are always overwritten. Photo tokens are replaced only when a new
        // non-empty one is returned, so earlier tokens survive.
        extra.setReal_name(data.getStringExtra("KEY_REGISTER_NAME"));
        extra.setIdCard(data.getStringExtra("KEY_REGISTER_ID_CARD"));

        if (!TextUtils.isEmpty(data.getStringExtra("KEY_REGISTER_PHOTO_FRONT"))) {
          extra.setDoc1_token(data.getStringExtra("KEY_REGISTER_PHOTO_FRONT"));
        }
        if (!TextUtils.isEmpty(data.getStringExtra("KEY_REGISTER_PHOTO_REVERSE"))) {
          extra.setDoc2_token(data.getStringExtra("KEY_REGISTER_PHOTO_REVERSE"));
        }
        if (!TextUtils.isEmpty(data.getStringExtra("KEY_REGISTER_PHOTO_HAND"))) {
          extra.setDoc3_token(data.getStringExtra("KEY_REGISTER_PHOTO_HAND"));
        }
        idCardPath = data.getStringExtra("KEY_PATH");
      } else if (requestCode == 10) {
        // Request 10 matches toNetworkBank. Token 4 is replaced only when the screen returned a
        // non-empty token.
        getBankOkTv().setText("已上传");
        String token = data.getStringExtra("token1");
        bankPath = data.getStringExtra("KEY_PATH");
        if (!TextUtils.isEmpty(token)) {
          extra.setDoc4_token(token);
        }
      } else if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
        // Ping++ 支付结果
        String result = data.getExtras().getString("pay_result");
        // "success" and "cancel" map to their handlers, and any other result counts as failure.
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
      }
    }
  }

  /**
   * Each outcome opens order detail with its status code and closes this page.
   */
  private void onPayFail() {
    toOrderDetail(PaymentMethodActivity.RESULT_CODE_PAYMENT_FAIL);
    UIHelper.showToast("支付失败");
    finishActivity();
  }

  private void onPayCancel() {
    toOrderDetail(PaymentMethodActivity.RESULT_CODE_PAYMENT_CANCEL);
    UIHelper.showToast("已取消支付");
    finishActivity();
  }

  private void onPaySuccess() {
    // Only the success path also broadcasts BROADCAST_PAY_SUCCESS.
    CommonsUtils.sendBroadCast(act, "BROADCAST_PAY_SUCCESS");
    toOrderDetail(PaymentMethodActivity.RESULT_CODE_PAYMENT_SUCCESS);
    UIHelper.showToast("支付成功");
    finishActivity();
  }

  @Override
  public void payFail(String message) {
    toOrderDetail(PaymentMethodActivity.RESULT_CODE_PAYMENT_FAIL, message);
    finishActivity();
  }

  @Override
  public void successCod() {
    toOrderDetail(PaymentMethodActivity.RESULT_CODE_PAYMENT_COD);
    finishActivity();
  }

  @Override
  public void successFree() {
    toOrderDetail(PaymentMethodActivity.RESULT_CODE_PAYMENT_FREE);
    finishActivity();
  }

  private void toOrderDetail(int status) {
    // Closes any open order detail screen before starting a fresh one, so one copy remains. sn is
    // set in toPay, so it is null before an order exists.
    TaskManager.getInstance().close(OrderDetailActivity.class);
    Intent intent2 = new Intent(act, OrderDetailActivity.class);
    intent2.putExtra("KEY_ORDER_SN", sn);
    intent2.putExtra("status", status);
    act.startActivity(intent2);
  }

  private void toOrderDetail(int status, String message) {
    TaskManager.getInstance().close(OrderDetailActivity.class);
    Intent intent2 = new Intent(act, OrderDetailActivity.class);
    intent2.putExtra("KEY_ORDER_SN", sn);
    intent2.putExtra("status", status);
    intent2.putExtra("message", message);
    act.startActivity(intent2);
  }

  @Override
  public void toReceiptInformation() {
    // Opens the address screen from this fragment with request code 11 and the current address as
    // JSON.
    AddressActivity.actionStart(this, 11, JSON.toJSONString
            (addressBean),
        false);
  }

  @Override public boolean isDianXin() {
    return isDianXin;
  }

  @Override public boolean isNeedIDInfo() {
    return isNeedIDInfo;
  }

  @Override public boolean isNeedDocument() {
    return isNeedDocument;
  }

  @Override public boolean isNeedBankPhoto() {
    return isNeedBankPhoto;
  }

  @Override public OrderParams.SettleExtra getExtra() {
    return extra;
  }

  /**
   * Passes the required-field flags and the current name, ID and image path so the register screen
   * can prefill them.
   */
  @Override public void toNetworkRegister() {
    Intent intent = new Intent(act, NetworkRegisterActivity.class);
    intent.putExtra("KEY_ISNEED_IDINFO", isNeedIDInfo);
    intent.putExtra("KEY_ISNEED_PHOTO", isNeedDocument);
    intent.putExtra("KEY_REGISTER_NAME", extra.getReal_name());
    intent.putExtra("KEY_REGISTER_ID_CARD", extra.getIdCard());
    intent.putExtra("KEY_PATH", idCardPath);
    act.startActivityForResult(intent, NetworkRegisterActivity.NETWORK_REGISTER_REQUEST_CODE);
  }

  /**
   * Local image paths returned by the bank and register screens. They are kept in the cache so the
   * screens can show them again.
   */
  private String bankPath = "";

  private String idCardPath = "";

  private String bestPayCustomerPhone = "";

  @Override public void toNetworkBank() {
    Intent intent = new Intent(act, NetworkBankActivity.class);
    intent.putExtra("KEY_PATH", bankPath);
    act.startActivityForResult(intent, 10);
  }

  @Override
  public void toHuaBeiPay(String sn, List<SubOrderInfosBean> subOrderInfos) {
    // Sends the sub-orders as JSON to the Huabei screen in mixed mode, then closes this page.
    String subOrderInfosJson = JSON.toJSONString(subOrderInfos);
    HuaBeiPayActivity.actionStart(act, HuaBeiPayActivity.HUABEI_MIX, sn, subOrderInfosJson);
    finishActivity();
  }

  @Override public void showQrCode(final String orderId, String qrCode) {
    try {
      // Renders the code as a bitmap sized by the x400 dimension. If encoding throws
      // WriterException, the error is printed and no dialog appears.
      Bitmap qrCodeBitmap = EncodingHandler.createQRCode(qrCode, UIHelper.getPixel(R.dimen.x400), false);
      ImageView qrCodeIv = new ImageView(act);
      int padding = UIHelper.getPixel(R.dimen.x20);
      qrCodeIv.setPadding(padding, padding, padding, padding);
      qrCodeIv.setImageBitmap(qrCodeBitmap);
      // The dialog cannot be dismissed without confirming. Confirm closes the page and opens order
      // detail for the given order id.
      new MaterialDialog.Builder(act).title("请打开支付宝扫描")
          .customView(qrCodeIv, false)
          .cancelable(false)
          .positiveText(R.string.confirm)
          .onPositive(new MaterialDialog
              .SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
              finishActivity();
              CommonsUtils.toOrderDetail(act, orderId);
            }
          })
          .show();
    } catch (WriterException e) {
      e.printStackTrace();
    }
  }

  @Override public List<ParamModel> getCustomParams() {
    return customParams;
  }

  @Override public String getSalesId() {
    // Uses the sales id from the cipher info only when both its value and sales id are non-empty.
    // Otherwise it uses the logged-in user's id.
    if (mResultBean != null && mResultBean.getCipherInfo() != null &&
        !TextUtils.isEmpty(mResultBean.getCipherInfo().getValue()) &&
        !TextUtils.isEmpty(mResultBean.getCipherInfo().getSalesId())) {
      return mResultBean.getCipherInfo().getSalesId();
    }
    return SKApplication.getUserModel().getUser().getUserid();
  }

  @Override
  public int getSelectPayIndex() {
    return selectPayIndex;
  }

  @Override
  public BaseFragment getFragment() {
    return this;
  }
}
