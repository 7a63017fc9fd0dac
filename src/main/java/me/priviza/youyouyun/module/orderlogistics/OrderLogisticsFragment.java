/*
 * Fragment that shows an order's shipment: a header card with carrier, tracking number, order
 * number, date and product image, above a list of tracking events. On init it reads the identifier
 * from the intent, builds a RecyclerView whose adapter is wrapped to hold the header, then asks
 * the presenter to load. The presenter fills the header and list through the View setters, and
 * loading is hidden again on pause.
 */
package me.priviza.youyouyun.module.orderlogistics;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.HeaderAndFooterWrapper;
import me.priviza.youyouyun.model.OrderLogisticsModel;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.ImageLoader;
import me.priviza.youyouyun.util.UIHelper;

/**
 * 描述：订单物流
 */

public class OrderLogisticsFragment extends BaseFragment implements OrderLogisticsContract.View {
    /**
     * Assigned by the presenter's constructor through setPresenter. It must be set before init
     * runs, because init calls subscribe on it.
     */
    private OrderLogisticsContract.Presenter mPresenter;

    //Dialog
    private MaterialDialog loadingDialog;

    //订单SN
    private String sn;
    //物流详情列表
    private List<OrderLogisticsModel.ResultBean.TrackInfoBean> list = new ArrayList<>();
    /**
     * The adapter holds the same list instance as this field, so setTracks only has to refill it
     * and notify.
     */
    private OrderLogisticsAdapter adapter;
    /**
     * The header card is taken out of the layout and re-added as the list header. Every header
     * setter looks up its views in this object.
     */
    private View header;

    public static OrderLogisticsFragment newInstance() {
        return new OrderLogisticsFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_logistics;
    }

    @Override
    protected void init() {
        //Sn
        sn = getIntentString(OrderLogisticsActivity.KEY_LOGISTICS_SN);
        // Without an identifier there is nothing to load, so the screen shows a toast, closes, and
        // skips the setup and the request.
        if (TextUtils.isEmpty(sn)) {
            UIHelper.showToast("操作异常");
            finishActivity();
            return;
        }
        //RecyclerView
        RecyclerView rcv = get(R.id.orderlogistics_tracks_rcv);
        rcv.setLayoutManager(new LinearLayoutManager(act));
        adapter = new OrderLogisticsAdapter();
        adapter.setData(list);
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(adapter);
        //head
        header = UIHelper.removeSelf(mRootView, R.id.orderlogistics_header_cv);
        wrapper.addHeaderView(header);

        rcv.setAdapter(wrapper);
        //物流数据
        mPresenter.subscribe();
    }

    @Override
    public void setPresenter(OrderLogisticsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and then reused, so repeated loads show the same
        // instance.
        if (loadingDialog == null) {
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // hideLoading can run before any showLoading, for example from onPause, so a dialog that
        // was never created is skipped.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showAlert(String message) {
        new MaterialDialog.Builder(act)
                .title(R.string.prompt)
                .content(message)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public String getSn() {
        return sn;
    }

    /**
     * The header setters write straight into the detached header view, so they only work once init
     * has assigned it.
     */
    @Override
    public void setCompanyName(String name) {
        UIHelper.setText(header, R.id.orderlogistics_company_name_tv, name);
    }

    @Override
    public void setLogisticsId(String logisticsId) {
        UIHelper.setText(header, R.id.orderlogistics_id_tv, logisticsId);
    }

    @Override
    public void setSn(String sn) {
        UIHelper.setText(header, R.id.orderlogistics_sn_tv, sn);
    }

    @Override
    public void setDate(String date) {
        UIHelper.setText(header, R.id.orderlogistics_date_tv, date);
    }

    @Override
    public void setImage(String image) {
        ImageLoader.load(getContext(), image, (ImageView) header.findViewById(R.id.orderlogistics_order_img_iv));
    }

    @Override
    public void setTracks(List<OrderLogisticsModel.ResultBean.TrackInfoBean> tracks) {
        // Clears and refills the shared list in place rather than replacing it, keeping the
        // adapter pointed at the same instance.
        list.clear();
        list.addAll(tracks);
        adapter.notifyDataSetChanged();
    }

    @Override
    public BaseFragment getFragment() {
        return OrderLogisticsFragment.this;
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing asks the presenter to unsubscribe, which hides any loading dialog still on
        // screen.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
