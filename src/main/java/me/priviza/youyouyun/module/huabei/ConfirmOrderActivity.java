/*
 * Collects a product price, a credit limit and an installment count, asks the server for a mixed
 * payment breakdown, and then submits an installment order. On start it fetches the allowed
 * installment counts and builds a four-column grid from them. Editing the price or limit, or
 * tapping a count, clears the result fields and schedules a delayed recalculation through
 * mHandler, while the calculate button validates the inputs and recalculates at once. A successful
 * calculation stores instalmentsCount, which checkSettle requires before settle sends the order;
 * the response then either opens the pay screen with sub-orders or shows a QR code dialog. A
 * separate parameter list has image and address rows that start camera, album or address screens,
 * and their results come back through onActivityResult, routed by mParamsIndex.
 */
package me.priviza.youyouyun.module.huabei;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.confirmorder.ConfirmOrderParams;
import me.priviza.youyouyun.api.order.Order;
import me.priviza.youyouyun.api.order.OrderParams;
import me.priviza.youyouyun.api.picture.Picture;
import me.priviza.youyouyun.api.picture.PictureSupport;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.model.CompanyDetailModel;
import me.priviza.youyouyun.model.MixRecommendModel;
import me.priviza.youyouyun.model.OrderHuabeiSettleModel;
import me.priviza.youyouyun.model.ParamModel;
import me.priviza.youyouyun.model.PictureUploadModel;
import me.priviza.youyouyun.model.ProductParamModel;
import me.priviza.youyouyun.model.SubOrderInfosBean;
import me.priviza.youyouyun.module.address.AddressActivity;
import me.priviza.youyouyun.module.huabei.huabeipay.HuaBeiPayActivity;
import me.priviza.youyouyun.module.orderdetail.HuabeiOrderDetailActivity;
import me.priviza.youyouyun.module.qrcode.CaptureActivity;
import me.priviza.youyouyun.module.qrcode.EncodingHandler;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.FileUtils;
import me.priviza.youyouyun.util.PhotoUtils;
import me.priviza.youyouyun.util.UIHelper;

public class ConfirmOrderActivity extends BaseActivity {
  private MaterialDialog loadingDialog;
  private MaterialDialog mSpecDialog;
  private ConfirmParamsAdapter mConfirmParamsAdapter;
  private MixAdapter mMixAdapter;
  private SpecAdapter mSpecAdapter;
  private boolean bCustomMoney;
  /**
   * Holds the first property of each SKU from the JSON last parsed by getSpecSelected.
   */
  private List<String> selectedSpec;
  private List<ConfirmOrderParams.Sku> allSpec;
  private String specId;

  private List<String> installmentNums; //花呗可选期数

  /**
   * Position of the parameter row that last asked for an image or address. onActivityResult,
   * showParamsImage and getPhotoImagePath read it to route the result, so it must be set before
   * those screens start and must not change while they are open.
   */
  private int mParamsIndex;

  /**
   * -1 means there is no valid calculation. A successful getRecommend sets it from the server's
   * installment number, resetPrice puts it back to -1 on every input change, and checkSettle
   * blocks submission while it is -1.
   */
  private int instalmentsCount = -1;

  /**
   * Starts this screen with the product id stored in the "productId" extra.
   */
  public static void actionStart(Context context, String productId) {
    Intent intent = new Intent(context, ConfirmOrderActivity.class);
    intent.putExtra("productId", productId);
    context.startActivity(intent);
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_confirm_order;
  }

  @Override protected void init() {
    mToolBar.setTitle("花呗分期").showToolBar();

    // Hides the second child of mMain. hideLoading makes it visible again, so the content appears
    // once the first request ends, whether that request succeeded or failed.
    mMain.getChildAt(1).setVisibility(View.INVISIBLE);

    getInstallmentNums();

    TextWatcher textWatcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Each edit in either field blanks the results and restarts a 500 ms timer. Removing pending
      // messages first means only the last edit within half a second triggers a recalculation.
      @Override public void afterTextChanged(Editable s) {
        resetPrice("");

        mHandler.removeCallbacksAndMessages(null);

        mHandler.sendEmptyMessageDelayed(0, 500);
      }
    };

    getPriceEt().addTextChangedListener(textWatcher);

    getLimitEt().addTextChangedListener(textWatcher);

    // Registers this activity as the click handler for the calculate button, the submit button and
    // the scan row.
    setOnClickListener(this, new int[] { R.id.huabei_calculate, R.id.confirm_order_submit_tv,
        R.id.confirm_order_scan_llt });
  }

  /**
   * Fetches the allowed installment counts as strings, then builds the grid. setMixRv has to run
   * after the list arrives because the adapter is given that list directly.
   */
  private void getInstallmentNums() {
    RxManager.getInstance()
        .doSubscribe(this, NetManager.create(Order.class).getHuabei(new OrderParams.CompanyDetail()),
            new RxSubscriber<CompanyDetailModel>(true, false) {
              @Override protected void _onNext(CompanyDetailModel mCompanyDetailModel) {
                installmentNums = mCompanyDetailModel.getResult().getAllowInstallmentNums();

                setMixRv();
              }

              @Override protected void hideLoading() {
                ConfirmOrderActivity.this.hideLoading();
              }

              @Override protected void showLoading() {
                ConfirmOrderActivity.this.showLoading();
              }

              // On failure installmentNums stays null and the grid is never built. mMixAdapter
              // then stays null, so both calculation paths stop at the period-selection check.
              @Override protected void _onError() {
                UIHelper.showToast(message);
              }
            });
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.huabei_calculate:
        // Cancels any pending delayed recalculation so it does not fire a second request after
        // this explicit one.
        mHandler.removeCallbacksAndMessages(null);

        String priceStr = getPriceEt().getText().toString();
        String limitStr = getLimitEt().getText().toString();

        if (TextUtils.isEmpty(priceStr)) {
          UIHelper.showToast("请先输入价格");
          getPriceEt().requestFocus();
          return;
        }

        // A lone "." would make Double.parseDouble throw, so it is rejected before parsing. A
        // value such as "0.0" parses to 0 and is rejected as not positive.
        if (".".equals(priceStr) || Double.parseDouble(priceStr) <= 0) {
          UIHelper.showToast("输入价格需要大于0元");
          getPriceEt().requestFocus();
          return;
        }

        if (TextUtils.isEmpty(limitStr)) {
          UIHelper.showToast("请先输入花呗分期额度");
          getLimitEt().requestFocus();
          return;
        }

        if (".".equals(limitStr) || Double.parseDouble(limitStr) <= 0) {
          UIHelper.showToast("输入价格需要大于0元");
          getLimitEt().requestFocus();
          return;
        }

        // getRecommend uses the grid's selected position to index installmentNums, so a selection
        // is required; -1 means nothing is selected.
        if (mMixAdapter == null || mMixAdapter.getSelectIndex() == -1) {
          UIHelper.showToast("请先选择分期期数");
          return;
        }

        getRecommend(true);
        break;
      case R.id.confirm_order_submit_tv:
        checkSettle();
        break;
      case R.id.confirm_order_scan_llt:
        // onActivityResult matches request code 14 and copies the scanned text into the code
        // field.
        Intent getIntent = new Intent(this, CaptureActivity.class);
        startActivityForResult(getIntent, 14);
        break;
    }
  }

  /**
   * Sends the limit, the price and the installment count string at the grid's selected index to
   * mixRecommend. Parsing happens here without checks, so every caller validates both fields
   * first. The delayed path passes false so that no loading dialog appears.
   */
  private void getRecommend(final boolean showLoading) {
    RxManager.getInstance().doSubscribe(this, NetManager.create(Order.class)
            .mixRecommend(
                new OrderParams.Mix(Double.parseDouble(getLimitEt().getText().toString()),
                    Double.parseDouble(getPriceEt().getText().toString()),
                    installmentNums.get(mMixAdapter.getSelectIndex()))),
        new RxSubscriber<MixRecommendModel>(showLoading, false) {
          @Override protected void _onNext(MixRecommendModel mMixRecommendModel) {
            MixRecommendModel.ResultBean result = mMixRecommendModel.getResult();

            MixRecommendModel.ResultBean.InstallmentInfoBean installmentInfoBean =
                result.getInstallmentInfo();

            // Storing the server's installment number marks the calculation as valid for
            // checkSettle. settle sends this value, not the grid selection.
            instalmentsCount = installmentInfoBean.getInstallmentNum();

            // The result, cash and credit amounts, and the principal, fee and repayment figures
            // are each shown through UIHelper.formatPrice.
            getPaySumTv().setText(UIHelper.formatPrice(result.getCustomMoney()));

            getPriceDifferenceTv().setText(UIHelper.formatPrice(result.getCashPayMoney()));

            getPayLimitTv().setText(UIHelper.formatPrice(result.getCanUsePayCredit()));

            getHuabeiPrincipalTv().setText(UIHelper.formatPrice(
                installmentInfoBean.getTotalPrin()));

            getFeeTv().setText(UIHelper.formatPrice(
                installmentInfoBean.getTotalFee()));

            getRepaymentTv().setText(UIHelper.formatPrice(
                installmentInfoBean.getPrinAndFee()));
          }

          @Override protected void hideLoading() {
              ConfirmOrderActivity.this.hideLoading();
          }

          @Override protected void showLoading() {
              ConfirmOrderActivity.this.showLoading();
          }

          // On error every result field shows a recalculation prompt, and resetPrice sets
          // instalmentsCount to -1, so submit stays blocked until a calculation succeeds.
          @Override protected void _onError() {
            UIHelper.showToast(message);
            resetPrice("计算有误，请重新计算");
          }
        }
    );
  }

  // Recalculates automatically once the inputs are valid and a period is selected
  private Handler mHandler = new Handler(new Handler.Callback() {
    // Runs when the 500 ms delay ends and reads both fields again. The empty branches mean that
    // invalid input or a missing period leaves the results blank without a toast. Returning true
    // marks the message as handled.
    @Override public boolean handleMessage(Message msg) {

      if (msg.what == 0) {
        String priceStr = getPriceEt().getText().toString();
        String limitStr = getLimitEt().getText().toString();

        if (TextUtils.isEmpty(priceStr) || ".".equals(priceStr)
            || Double.parseDouble(priceStr) <= 0) {

        } else if (TextUtils.isEmpty(limitStr) || ".".equals(limitStr)
            || Double.parseDouble(limitStr) <= 0) {

        } else {
          if (mMixAdapter == null || mMixAdapter.getSelectIndex() == -1) {

          } else {
            // Shows a progress text in all six result fields, because this background request runs
            // without a loading dialog.
            resetPrice("正在计算中...");
            getRecommend(false);
          }
        }
      }
      return true;
    }
  });

  /**
   * Writes the same text to all six result views and invalidates the calculation. Callers pass ""
   * on edits and taps, a progress text before a delayed request, and an error prompt on failure.
   */
  private void resetPrice(String str) {

    instalmentsCount = -1;

    getPaySumTv().setText(str);

    getPriceDifferenceTv().setText(str);

    getPayLimitTv().setText(str);

    getHuabeiPrincipalTv().setText(str);

    getFeeTv().setText(str);

    getRepaymentTv().setText(str);
  }

  private void setParamsRv(List<ParamModel> paramModels) {
    RecyclerView paramsRv = (RecyclerView) get(R.id.confirm_order_params_rv);

    // Turns off vertical scrolling for the parameter list's own layout manager.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
      @Override public boolean canScrollVertically() {
        return false;
      }
    };

    paramsRv.setLayoutManager(linearLayoutManager);

    // Orders rows by the number after the last underscore in paramCode. For example,
    // "paramCustomized_2" sorts before "paramCustomized_10" because the comparison is numeric, not
    // by text. A code with no underscore gives lastIndexOf -1, so the whole code is parsed. A
    // suffix that is not a number throws NumberFormatException.
    Collections.sort(paramModels, new Comparator<ParamModel>() {
      @Override public int compare(ParamModel o1, ParamModel o2) {
        String paramCode1 = o1.getParamCode();
        String paramCode2 = o2.getParamCode();

        int code1 = Integer.parseInt(
            paramCode1.substring(paramCode1.lastIndexOf("_") + 1, paramCode1.length()));

        int code2 = Integer.parseInt(
            paramCode2.substring(paramCode2.lastIndexOf("_") + 1, paramCode2.length()));

        return code1 - code2;
      }
    });

    // The adapter receives a JSON snapshot of the sorted list as well as the list itself.
    mConfirmParamsAdapter = new ConfirmParamsAdapter(JSON.toJSONString(paramModels));

    mConfirmParamsAdapter.setData(paramModels);

    paramsRv.setAdapter(mConfirmParamsAdapter);

    mConfirmParamsAdapter.setOnSelectImageListener(
        new ConfirmParamsAdapter.OnSelectImageListener() {
          // value 0 opens the camera and 1 opens the album. The row position is saved first so the
          // uploaded image lands on this row.
          @Override public void onSelect(int position, ParamModel mParamModel, int value) {
            mParamsIndex = position;

            switch (value) {
              case 0:
                checkPhotoPermission();
                break;
              case 1:
                checkAlbumPermission();
                break;
            }
          }
        });

    mConfirmParamsAdapter.setOnSelectAddressListener(
        new ConfirmParamsAdapter.OnSelectAddressListener() {
          @Override public void onSelect(int position, ParamModel mParamModel) {
            mParamsIndex = position;
            // Takes the row's current address from the adapter's map, keyed by paramCode, and
            // passes it to AddressActivity with request code 21, which onActivityResult matches.
            String address = mConfirmParamsAdapter.getHashMap().get(mParamModel.getParamCode());
            AddressActivity.actionStart(ConfirmOrderActivity.this, 21, address, true,
                false);
          }
        });
  }

  /**
   * Builds the four-column grid of installment counts. Both getInstallmentNums and setParams call
   * it, and each call replaces the adapter, so any earlier selection is lost.
   */
  private void setMixRv() {
    RecyclerView mixRv = (RecyclerView) get(R.id.installmentNum_rv);

    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);

    mixRv.setLayoutManager(gridLayoutManager);

    mMixAdapter = new MixAdapter();

    mMixAdapter.setData(installmentNums);

    mMixAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
      @Override public void onItemClick(View view, int position) {
        // Selecting a count invalidates the old results and schedules the same delayed
        // recalculation as a text edit.
        mMixAdapter.setSelectIndex(position);

        resetPrice("");

        mHandler.removeCallbacksAndMessages(null);

        mHandler.sendEmptyMessageDelayed(0, 500);
      }
    });

    mixRv.setAdapter(mMixAdapter);
  }

  /**
   * Each getter looks its view up through get on every call rather than caching it.
   */
  private EditText getNameEt() {
    return get(R.id.confirm_order_name_et);
  }

  private EditText getModelNameEt() {
    return get(R.id.confirm_order_model_et);
  }

  private EditText getPriceEt() {
    return get(R.id.confirm_order_price_et);
  }

  private EditText getLimitEt() {
    return get(R.id.confirm_order_limit_et);
  }

  private TextView getPaySumTv() {
    return get(R.id.huabei_sum);
  }

  private TextView getPriceDifferenceTv() {
    return get(R.id.huabei_price_difference);
  }

  private TextView getPayLimitTv() {
    return get(R.id.huabei_pay_limit);
  }

  private TextView getHuabeiPrincipalTv() {
    return get(R.id.huabei_principal);
  }

  private TextView getFeeTv() {
    return get(R.id.huabei_instalment_fee);
  }

  private TextView getRepaymentTv() {
    return get(R.id.huabei_repayment);
  }

  private EditText getUsernameTv() {
    return get(R.id.confirm_order_username_tv);
  }

  private EditText getPhoneTv() {
    return get(R.id.confirm_order_phone_tv);
  }

  private EditText getRemarkEt() {
    return get(R.id.confirm_order_remark_et);
  }

  private EditText getScanEt() {
    return get(R.id.confirm_order_scan_code_et);
  }

  /**
   * The loading dialog is created once, on first use, and then reused.
   */
  private void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = UIHelper.createLoadingDialog(this, "请耐心等待");
    }

    loadingDialog.show();
  }

  /**
   * Also reveals the view hidden in init. The first request that finishes, successfully or not,
   * makes the content visible.
   */
  private void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }

    mMain.getChildAt(1).setVisibility(View.VISIBLE);
  }

  /**
   * Checks, in this order: customer name, phone, product name, model, code, price, limit, period
   * and calculation. The first failure shows a toast, focuses the field where there is one, and
   * returns. The phone check counts characters only, so "138" fails and any 11 characters pass.
   */
  private void checkSettle() {
    String price = getPriceEt().getText().toString();
    String limit = getLimitEt().getText().toString();

    if (TextUtils.isEmpty(getUsernameTv().getText().toString())) {
      UIHelper.showToast("请输入客户姓名");
      getUsernameTv().requestFocus();
      return;
    }

    if (TextUtils.isEmpty(getPhoneTv().getText().toString())) {
      UIHelper.showToast("请输入手机号码");
      getPhoneTv().requestFocus();
      return;
    }

    if (getPhoneTv().getText().toString().length() != 11) {
      UIHelper.showToast("请输入正确的手机号码");
      getPhoneTv().requestFocus();
      return;
    }

    if (TextUtils.isEmpty(getNameEt().getText().toString())) {
      UIHelper.showToast("请输入购买的商品名称");
      getNameEt().requestFocus();
      return;
    }

    if (TextUtils.isEmpty(getModelNameEt().getText().toString())) {
      UIHelper.showToast("请输入购买的商品型号");
      getModelNameEt().requestFocus();
      return;
    }

    if (TextUtils.isEmpty(getScanEt().getText().toString())) {
      UIHelper.showToast("请输入编码");
      getScanEt().requestFocus();
      return;
    }

    if (TextUtils.isEmpty(price)) {
      UIHelper.showToast("请输入商品价格");
      getPriceEt().requestFocus();
      return;
    }

    if (".".equals(price) || Double.parseDouble(price) <= 0) {
      UIHelper.showToast("输入价格需要大于0元");
      getPriceEt().requestFocus();
      return;
    }

    if (TextUtils.isEmpty(limit)) {
      UIHelper.showToast("请输入花呗额度");
      getLimitEt().requestFocus();
      return;
    }

    if (".".equals(limit) || Double.parseDouble(limit) <= 0) {
      UIHelper.showToast("输入价格需要大于0元");
      getLimitEt().requestFocus();
      return;
    }

    if (mMixAdapter == null || mMixAdapter.getSelectIndex() == -1) {
      UIHelper.showToast("请先选择分期期数");
      return;
    }

    // Requires a successful calculation since the last change to the inputs or the period, because
    // every such change resets the count to -1.
    if (instalmentsCount == -1) {
      UIHelper.showToast("请先进行计算");
      return;
    }

    settle();
  }

  private void settle() {
    OrderParams.InstallmentInfo installmentInfo = new OrderParams.InstallmentInfo();

    installmentInfo.setInstallmentNum(instalmentsCount);

    // Price and limit are parsed again here. checkSettle has already made sure both parse to
    // positive numbers.
    installmentInfo.setbCustomMoney(true);
    installmentInfo.setCustomMoney(Double.parseDouble(getPriceEt().getText().toString()));

    installmentInfo.setHuabeiCredit(Double.parseDouble(getLimitEt().getText().toString()));

    // The order is built with type "mix", an empty fifth argument and the remark text.
    RxManager.getInstance().doSubscribe(this, NetManager.create(Order.class).huabeiSettle(
        OrderParams.createHuabei(
            getNameEt().getText().toString(), getModelNameEt().getText().toString(),
            getUsernameTv().getText().toString(), getPhoneTv().getText().toString(), "",
            getScanEt().getText().toString(),
            "mix", installmentInfo, getRemarkEt().getText().toString())),
        new RxSubscriber<OrderHuabeiSettleModel>(true, false) {
          @Override protected void _onNext(OrderHuabeiSettleModel mOrderHuabeiSettleModel) {
            OrderHuabeiSettleModel.ResultBean result = mOrderHuabeiSettleModel.getResult();

            List<SubOrderInfosBean> subOrderInfos = result.getSubOrderInfos();

            // When there are no sub-orders, the order's QR code is shown in a dialog, and
            // finishing happens from that dialog. Otherwise the sub-orders are serialized to JSON
            // for the pay screen, and this activity finishes.
            if (subOrderInfos == null || subOrderInfos.size() <= 0) {
              showQrCode(result.getOrderId(), result.getQrCode());
              return;
            }

            String string = JSON.toJSONString(subOrderInfos);

            HuaBeiPayActivity.actionStart(ConfirmOrderActivity.this, HuaBeiPayActivity.HUABEI_MIX,
                result.getOrderId(), string);

            ConfirmOrderActivity.this.finish();
          }

          @Override protected void hideLoading() {
              ConfirmOrderActivity.this.hideLoading();
          }

          @Override protected void showLoading() {
              ConfirmOrderActivity.this.showLoading();
          }

          @Override protected void _onError() {
            UIHelper.showToast(message);
          }
        });
  }

  /**
   * Clears focus from the price, remark, customer name and phone fields when the screen pauses.
   */
  @Override protected void onPause() {
    super.onPause();

    getPriceEt().clearFocus();
    getRemarkEt().clearFocus();
    getUsernameTv().clearFocus();
    getPhoneTv().clearFocus();
  }

  /**
   * 检查必填项
   */
  private boolean checkParams(List<ParamModel> paramModels) {
    // A required row must have a non-empty value. If its type is not Select, Image or Radio and it
    // has a maxValue, the value's length must not exceed that number; for example, maxValue "5"
    // rejects "abcdef" (6 characters). Optional rows skip Image and check only the length limit.
    // The method returns false at the first failure, after showing a toast.
    for (ParamModel paramModel : paramModels) {
      if (paramModel.getRequired() == 1) {
        if (TextUtils.isEmpty(paramModel.getParamValue())) {
          UIHelper.showToast(paramModel.getParamName() + "为必填项");
          return false;
        }

        if (!"Select".equals(paramModel.getParamType()) &&
            !"Image".equals(paramModel.getParamType()) &&
            !"Radio".equals(paramModel.getParamType()) && !TextUtils.isEmpty(
            paramModel.getMaxValue())) {
          if (paramModel.getParamValue().length() > Integer.parseInt(paramModel.getMaxValue())) {
            UIHelper.showToast(
                paramModel.getParamName() + "的输入范围不超出" + paramModel.getMaxValue() + "个字符");
            return false;
          }
        }
      } else {
        if ("Image".equals(paramModel.getParamType())) {
          continue;
        }

        if (!TextUtils.isEmpty(paramModel.getMaxValue())) {
          if (paramModel.getParamValue().length() > Integer.parseInt(paramModel.getMaxValue())) {
            UIHelper.showToast(
                paramModel.getParamName() + "的输入范围不超出" + paramModel.getMaxValue() + "个字符");
            return false;
          }
        }
      }
    }

    return true;
  }

  /**
   * Returns a new list copied from the adapter's values. With isRefresh set, optional rows with
   * empty values are dropped; iterating backwards keeps removals from shifting the rows not yet
   * visited.
   */
  public List<ParamModel> getCustomParams(boolean isRefresh) {
    List<ParamModel> paramModels = mConfirmParamsAdapter.getValue();

    List<ParamModel> list = new ArrayList<>();

    list.addAll(paramModels);

    if (isRefresh) {
      for (int i = list.size() - 1; i >= 0; i--) {
        if (list.get(i).getRequired() == 0 && TextUtils.isEmpty(list.get(i).getParamValue())) {
          list.remove(i);
        }
      }
    }

    return list;
  }

  /**
   * Encodes qrCode into a bitmap sized by the x400 dimension. The dialog cannot be cancelled, so
   * only tapping its text view closes it, which opens the order detail screen and finishes this
   * one. If encoding throws WriterException, the stack trace is printed, no dialog appears and the
   * activity stays open.
   */
  private void showQrCode(final String orderId, String qrCode) {
    try {
      Bitmap mBitmap = EncodingHandler.createQRCode(qrCode,
          UIHelper.getPixel(R.dimen.x400), false);

      View view = View.inflate(this, R.layout.item_huabei_qrcode, null);

      ImageView qrCodeIv = get(view, R.id.item_huabei_qrcode_iv);

      qrCodeIv.setImageBitmap(mBitmap);

      TextView mTextView = get(view, R.id.item_huabei_qrcode_tv);

      final MaterialDialog mQrCodeDialog =
          new MaterialDialog.Builder(this).customView(view, false).cancelable(false).build();

      mTextView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mQrCodeDialog.dismiss();

          HuabeiOrderDetailActivity.actionStart(ConfirmOrderActivity.this, orderId);

          ConfirmOrderActivity.this.finish();
        }
      });

      mQrCodeDialog.show();
    } catch (WriterException e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets bCustomMoney when the priceSetting value is "1". It keeps only "paramCustomized_" rows
   * for the parameter list and splits installmentNums on commas; for example, "3,6,12" becomes
   * ["3","6","12"]. It then builds both lists.
   */
  private void setParams(ProductParamModel mProductParamModel) {
    List<ParamModel> paramModels = mProductParamModel.getResult();

    List<ParamModel> list = new ArrayList<>();
    for (ParamModel paramModel : paramModels) {
      if ("priceSetting".equals(paramModel.getParamCode()) && "1".equals(
          paramModel.getParamValue())) {
        bCustomMoney = true;
      }

      if (paramModel.getParamCode().startsWith("paramCustomized_")) {
        list.add(paramModel);
      }

      if ("installmentNums".equals(paramModel.getParamCode())) {
        // Arrays.asList returns a fixed-size list backed by the split array.
        installmentNums = Arrays.asList(paramModel.getParamValue().split(","));
      }
    }

    setParamsRv(list);
    setMixRv();
  }

  /**
   * Shows a dialog that cannot be cancelled; confirming it finishes the activity.
   */
  private void productRemoved() {
    new MaterialDialog.Builder(this).content("该商品已下架").positiveText(R.string.confirm)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog,
              @NonNull DialogAction which) {
            ConfirmOrderActivity.this.finish();
          }
        }).cancelable(false).show();
  }

  /**
   * Parses a JSON array of SKUs and takes the first property of each. An SKU with an empty
   * property list throws IndexOutOfBoundsException. The result is also stored in selectedSpec.
   */
  private List<String> getSpecSelected(String selectedDataJSON) {
    List<String> list = new ArrayList<>();
    List<ConfirmOrderParams.Sku> skus =
        JSON.parseArray(selectedDataJSON, ConfirmOrderParams.Sku.class);

    for (ConfirmOrderParams.Sku sku : skus) {
      String cur = sku.getPropList().get(0);
      list.add(cur);
    }

    selectedSpec = list;

    return list;
  }

  /**
   * Joins the selected properties with "/". For example, ["Red","64G"] becomes "Red/64G", and an
   * empty list gives "".
   */
  private String getSpecSelectedDesc(String selectedDataJSON) {
    List<String> specSelected = getSpecSelected(selectedDataJSON);
    StringBuilder sb = new StringBuilder();
    for (int x = 0; x < specSelected.size(); x++) {
      if (x != specSelected.size() - 1) {
        sb.append(specSelected.get(x) + "/");
      } else {
        sb.append(specSelected.get(x));
      }
    }

    return sb.toString();
  }

  /**
   * Only RESULT_OK results are handled. Code 21 sets the address on row mParamsIndex. The camera
   * code reads the file at getPhotoImagePath, which depends on mParamsIndex staying unchanged. The
   * album path is resolved differently before and after KitKat. Code 14 fills the code field with
   * the scan result.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      if (requestCode == 21) {
        mConfirmParamsAdapter.setAddress(mParamsIndex, data.getStringExtra("DETAIL_ADDRESS"));
      } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
        File file = new File(getPhotoImagePath());
        getImageToken(file);
      } else if (requestCode == REQUEST_CODE_ALBUM) {
        String imagePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          imagePath = PhotoUtils.handleImageAfterKitKat(this, data);
        } else {
          imagePath = PhotoUtils.handleImageBeforeKitKat(this, data);
        }
        File file = new File(imagePath);

        getImageToken(file);
      } else if (requestCode == 14) {
        Bundle bundle = data.getExtras();
        //显示扫描到的内容

        String result = bundle.getString("result");

        if (getScanEt() != null) {
          getScanEt().setText(result);
        }
      }
    }
  }

  /**
   * Scales the file through PhotoUtils.scale with 3145728 and uploads it. The work runs on the io
   * scheduler, results arrive on the main thread, and the subscription is bound to the activity's
   * lifecycle. On success, the local path and the returned token go to the row at mParamsIndex.
   */
  private void getImageToken(final File file) {
    Observable.just(file)
        .map(new Function<File, File>() {
          @Override public File apply(@io.reactivex.annotations.NonNull File mFile)
              throws Exception {
            return PhotoUtils.scale(mFile, 3145728);
          }
        })
        .flatMap(new Function<File, ObservableSource<PictureUploadModel>>() {
          @Override
          public ObservableSource<PictureUploadModel> apply(@io.reactivex.annotations.NonNull File mFile)
              throws Exception {
            return NetManager.create(Picture.class)
                .upload(PictureSupport.create(mFile));
          }
        })
        .compose(RxSchedulersHelper.<PictureUploadModel>io_main())
        .compose(RxSchedulersHelper.<PictureUploadModel>bindToLifecycle(this))
        .subscribe(new RxSubscriber<PictureUploadModel>(true, false) {

          @Override protected void hideLoading() {
              ConfirmOrderActivity.this.hideLoading();
          }

          @Override protected void showLoading() {
              ConfirmOrderActivity.this.showLoading();
          }

          @Override protected void _onError() {
            UIHelper.showToast("抱歉，照片上传失败，请稍后重试。");
          }

          @Override protected void _onNext(PictureUploadModel mPictureUploadModel) {
            showParamsImage(file.getAbsolutePath(), mPictureUploadModel.getResult().getToken());
          }
        });
  }

  /**
   * Reads mParamsIndex when the upload finishes, so the image goes to the row that was current at
   * that moment.
   */
  private void showParamsImage(String path, String token) {
    mConfirmParamsAdapter.setImage(mParamsIndex, path, token);
  }

  /**
   * Request code 2 is matched in onRequestPermissionsResult, which opens the album once permission
   * is granted.
   */
  private void checkAlbumPermission() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {

      ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
          2);
    } else {
      openAlbum();
    }
  }

  private void openAlbum() {
    PhotoUtils.openAlbum(this, REQUEST_CODE_ALBUM);
  }

  /**
   * Request code 1 is matched in onRequestPermissionsResult, which starts the camera once
   * permission is granted.
   */
  private void checkPhotoPermission() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {

      ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 1);
    } else {
      takePhoto();
    }
  }

  /**
   * Makes sure the directory exists and names the file after the row index; for example, index 3
   * gives "confirm_params_image_3.jpg" under PHOTO_DIR. The camera writes to this path, and
   * onActivityResult reads the same path back.
   */
  public String getPhotoImagePath() {
    FileUtils.createDir(FilesPath.PHOTO_DIR);

    return FilesPath.PHOTO_DIR + "confirm_params_image_" + mParamsIndex + ".jpg";
  }

  private void takePhoto() {
    PhotoUtils.takePhoto(this, getPhotoImagePath(), REQUEST_CODE_TAKE_PHOTO);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // A denied permission, or an empty grant array from an interrupted request, shows a toast
    // instead of opening the camera or album.
    switch (requestCode) {
      case 1:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          takePhoto();
        } else {
          UIHelper.showToast("您已取消授权拍照功能");
        }
        break;
      case 2:
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          openAlbum();
        } else {
          UIHelper.showToast("您已取消授权相关功能");
        }
        break;
    }
  }

  /**
   * Removing pending handler messages stops a delayed recalculation from running after the
   * activity is destroyed.
   */
  @Override protected void onDestroy() {
    super.onDestroy();

    if (mSpecDialog != null) {
      mSpecDialog.dismiss();
    }

    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
  }
}
