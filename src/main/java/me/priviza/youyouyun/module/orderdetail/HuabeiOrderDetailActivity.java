/*
 * Shows one order's details for the sn passed in the launch intent and lets the user mark the
 * order shipped. Loading chains two requests into one list: the order detail, then the custom
 * parameters fetched by that detail's id. The observer splits the list back by type to fill the
 * text views and the parameter list. The submit button posts the finish request and, on status 0,
 * shows a success dialog and reloads. Content stays invisible until hideLoading first runs.
 */
package me.priviza.youyouyun.module.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.api.order.Order;
import me.priviza.youyouyun.api.order.OrderParams;
import me.priviza.youyouyun.base.BaseActivity;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.CustomParamModel;
import me.priviza.youyouyun.model.OrderDetailModel;
import me.priviza.youyouyun.model.ParamModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSchedulersHelper;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class HuabeiOrderDetailActivity extends BaseActivity {

	private ParamInformationAdapter mInformationAdapter;

	private MaterialDialog loadingDialog;
	private String mSn;

	/**
	 * Launch entry point; the sn extra is required, since init stops with an error toast when it
	 * is missing or empty.
	 */
	public static void actionStart(Context context, String sn) {
		Intent i = new Intent(context, HuabeiOrderDetailActivity.class);
		i.putExtra("sn", sn);
		context.startActivity(i);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_huabei_order_detail;
	}

	@Override
	protected void init() {
		mToolBar.setTitle("订单详情").showToolBar();
		// The second child of the main container stays invisible until the first hideLoading, so
		// the empty layout isn't shown while loading.
		mMain.getChildAt(1).setVisibility(View.INVISIBLE);
		mSn = getIntent().getStringExtra("sn");
		// On a missing sn nothing else is set up, so the adapter and the click listener stay
		// unset.
		if (TextUtils.isEmpty(mSn)) {
			UIHelper.showToast("查看订单详情失败");
			return;
		}
		getParamsRv().setLayoutManager(new LinearLayoutManager(this));
		mInformationAdapter = new ParamInformationAdapter();
		getParamsRv().setAdapter(mInformationAdapter);

		setOnClickListener(this, R.id.submit);
		getDetail();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.submit) {
			submit();
		}
	}

	private void submit() {
		// The finish call sends the same sn-based params as the detail request; errors show the
		// subscriber's message.
		RxManager.getInstance().doSubscribe(this,
				NetManager.create(Order.class).finish(OrderParams.createDetail(mSn)),
				new RxSubscriber<CommonModel>(true, false) {

					@Override
					protected void showLoading() {
						HuabeiOrderDetailActivity.this.showLoading();
					}
					@Override
					protected void hideLoading() {
						HuabeiOrderDetailActivity.this.hideLoading();
					}
					@Override
					protected void _onError() {
						UIHelper.showToast(message);
					}
					@Override
					protected void _onNext(CommonModel commonModel) {
						// Only status 0 counts as success; the detail is then reloaded so the
						// buttons and send time reflect the new state.
						if (commonModel.getStatus() == 0) {
							new MaterialDialog.Builder(HuabeiOrderDetailActivity.this)
									.content("恭喜，已发货成功！")
									.contentColorRes(R.color.yyy_yellow)
									.positiveText(R.string.confirm)
									.show();
							getDetail();
						}
					}
				});
	}

	private void getDetail() {
		NetManager.create(Order.class).detail(OrderParams.createDetail(mSn))
				.flatMap(new Function<OrderDetailModel, ObservableSource<?>>() {
					@Override
					public ObservableSource<?> apply(@NonNull final OrderDetailModel orderDetailListModel) throws Exception {
						// The second request depends on the first result's id, hence flatMap; map
						// then wraps both models in a list so one onNext carries them together.
						String orderDetailId = orderDetailListModel.getResult().getId();
						return NetManager.create(Order.class)
								.getCustomParams(OrderParams.createDetail(orderDetailId))
								.map(new Function<CustomParamModel, Object>() {
									@Override
									public Object apply(CustomParamModel customParamModel) throws Exception {
										List<Object> list = new ArrayList<>();
										list.add(orderDetailListModel);
										list.add(customParamModel);
										return list;
									}
								});
					}
				})
				.compose(RxSchedulersHelper.<Object>io_main())
				.compose(RxSchedulersHelper.bindToLifecycle(this))
				.subscribe(new Observer<Object>() {
					@Override
					public void onSubscribe(@NonNull Disposable d) {
						// Loading shows on subscribe and hides on complete or on error, so every
						// ending path dismisses it.
						showLoading();
					}

					@Override
					public void onNext(@NonNull Object o) {
						if (o instanceof List) {
							List list = (List) o;
							for (Object value : list) {
								if (value instanceof OrderDetailModel) {
									OrderDetailModel orderDetailModel = (OrderDetailModel) value;
									showDetail(orderDetailModel.getResult());
								} else if (value instanceof CustomParamModel) {
									CustomParamModel customParamModel = (CustomParamModel) value;
									List<ParamModel> all = customParamModel.getResult().getCustomParams();
									List<ParamModel> filter = new ArrayList<>();
									// Params with an empty value are dropped, and contains uses
									// equals, so a param that ParamModel.equals matches to one
									// already kept is skipped; e.g. three equal params valued
									// "red", "", "red" keep only the first.
									if (all != null && all.size() > 0) {
										for (ParamModel paramModel : all) {
											if (!TextUtils.isEmpty(paramModel.getParamValue()) && !filter.contains(paramModel)) {
												filter.add(paramModel);
											}
										}
									}
									showParamsView(filter);
								}
							}
						}
					}

					// A failed load dismisses the loading dialog and shows a message.
					@Override
					public void onError(@NonNull Throwable e) {
						hideLoading();
						UIHelper.showToast("查看订单详情失败");
					}

					@Override
					public void onComplete() {
						hideLoading();
					}
				});
	}

	private void showDetail(OrderDetailModel.ResultBean detail) {
		// Statuses 1 and 2 show the ship button and its description; any other status hides both.
		if (2 == detail.getStatus() || 1 == detail.getStatus()) {
			get(R.id.submit).setVisibility(View.VISIBLE);
			getDesTv().setVisibility(View.VISIBLE);
		} else {
			get(R.id.submit).setVisibility(View.GONE);
			getDesTv().setVisibility(View.GONE);
		}

		getBuyerTv().setText(String.format("客户姓名: %1$s", detail.getBuyerName()));
		getPhoneTv().setText(String.format("电话: %1$s", detail.getBuyerPhone()));
		getTotalTv().setText(String.format("总计: %1$s", detail.getPayMoney()));
		getOrderIdTv().setText(String.format("订单编号: %1$s", detail.getSn()));
		// Status 2 is labelled "awaiting shipment" directly; other statuses take their text from
		// OrderStatus.
		getStatusTv().setText(String.format("订单状态: %1$s", detail.getStatus() == 2 ? "等待发货" : OrderStatus.parse(detail.getStatus()).getDesc()));
		// Timestamps arrive in seconds and are scaled to milliseconds, e.g. 1500000000 becomes
		// 1500000000000; the 1000L literal makes the product a long, so it cannot overflow int.
		getDateTv().setText(String.format("成交时间: %1$s", UIHelper.formatDate("yyyy-MM-dd HH:mm:ss", detail.getCreateAt() * 1000L)));
		getPriceTv().setText(String.format("应付款: %1$s", detail.getPayMoney()));
		getFinalPriceTv().setText(String.format("实付款: %1$s", detail.getRealPayMoney()));
		// A send time of 0 or less means not yet shipped and shows "未发货" instead of a date.
		getSendTimeTv().setText(String.format("发货时间: %1$s", detail.getSendTime() > 0L ? (UIHelper.formatDate("yyyy-MM-dd HH:mm:ss", detail.getSendTime() * 1000L)) : "未发货"));
	}


	private void showParamsView(List<ParamModel> paramModels) {
		mInformationAdapter.setData(paramModels);
	}

	private TextView getDesTv() {
		return (TextView) get(R.id.des_tv);
	}

	private TextView getBuyerTv() {
		return (TextView) get(R.id.buyer_tv);
	}

	private TextView getPhoneTv() {
		return (TextView) get(R.id.phone_tv);
	}

	private TextView getTotalTv() {
		return (TextView) get(R.id.total_tv);
	}

	private RecyclerView getParamsRv() {
		return (RecyclerView) get(R.id.params_rv);
	}

	private TextView getOrderIdTv() {
		return (TextView) get(R.id.order_id_tv);
	}

	private TextView getStatusTv() {
		return (TextView) get(R.id.order_status_tv);
	}

	private TextView getDateTv() {
		return (TextView) get(R.id.order_date_tv);
	}

	private TextView getPriceTv() {
		return (TextView) get(R.id.order_price_tv);
	}

	private TextView getFinalPriceTv() {
		return (TextView) get(R.id.order_final_price_tv);
	}

	private TextView getSendTimeTv() {
		return (TextView) get(R.id.order_send_time_tv);
	}

	private void showLoading() {
		// The dialog is created once and reused across loads.
		if (loadingDialog == null) {
			loadingDialog = UIHelper.createLoadingDialog(this, "请耐心等待");
		}
		loadingDialog.show();
	}

	private void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// This runs even when no dialog was ever created, revealing the content view after the
		// first load attempt.
		mMain.getChildAt(1).setVisibility(View.VISIBLE);
	}
}
