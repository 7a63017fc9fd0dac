/*
 * Renders one mission's details and lets the user accept it. init builds three lists (customer
 * fields, contact fields, related products) and, once a presenter is set, asks it to load; the
 * presenter then calls showLoading, showDetail and hideLoading. The accept button calls back into
 * the presenter, which calls acceptSuccess when the server reports status 0. The mission id
 * travels in the fragment arguments and is read back by getMissionId for both requests, and the
 * root view stays hidden until the first hideLoading.
 */
package me.priviza.youyouyun.module.task.taskdetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.ParamModel;
import me.priviza.youyouyun.model.TaskDetailModel;
import me.priviza.youyouyun.module.task.taskaccuratedetail.ContactInformationAdapter;
import me.priviza.youyouyun.module.task.taskaccuratedetail.CustomerInformationAdapter;
import me.priviza.youyouyun.module.task.taskaccuratedetail.RelationProductAdapter;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

public class TaskDetailFragment extends BaseFragment implements TaskDetailContract.View {
    private TaskDetailContract.Presenter mPresenter;
    private CustomerInformationAdapter mInformationAdapter;
    private ContactInformationAdapter mContactInformationAdapter;
    private RelationProductAdapter mProductAdapter;
    /**
     * Created on the first showLoading and reused for later requests.
     */
    private MaterialDialog mLoadingDialog;

    public TaskDetailFragment() {
    }

    /**
     * Stores the id under "missionId" in the arguments, the only place getMissionId reads it from,
     * so the fragment must be built through this method.
     */
    public static TaskDetailFragment newInstance(String id) {
        TaskDetailFragment fragment = new TaskDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("missionId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        // Kept invisible until hideLoading runs at the end of a request.
        mRootView.setVisibility(View.INVISIBLE);
        // 客户信息
        getInformationRv().setLayoutManager(new LinearLayoutManager(act));
        mInformationAdapter = new CustomerInformationAdapter();
        getInformationRv().setAdapter(mInformationAdapter);
        // 联系人信息
        getContactInformationRv().setLayoutManager(new LinearLayoutManager(act));
        mContactInformationAdapter = new ContactInformationAdapter();
        getContactInformationRv().setAdapter(mContactInformationAdapter);
        // 相关产品
        getProductRv().setLayoutManager(new LinearLayoutManager(act));
        mProductAdapter = new RelationProductAdapter();
        getProductRv().setAdapter(mProductAdapter);

        // Opens the tapped product using its product id and class model, the logged-in user's
        // company id and this mission's id.
        mProductAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                TaskDetailModel.ResultBean.ProductsBean productsBean = mProductAdapter.getData().get(position);
                CommonsUtils.missionToProduct(act, productsBean.getProductId(),
                        SKApplication.getUserModel().getUser().getCompanyId(),
                        productsBean.getClassModel(), getMissionId());
            }
        });
        setOnClickListener(this, R.id.accept);

        // The presenter is attached by the activity; without one no detail is requested and the
        // root view is never made visible.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(TaskDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.accept:
                if (mPresenter != null) {
                    mPresenter.accept();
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
        // Built once; repeated calls just show the same dialog again.
        if (mLoadingDialog == null) {
            mLoadingDialog = UIHelper.createLoadingDialog(act, "请耐心等待...");
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Also reveals the root view that init hid, so the screen appears once the first request
        // finishes.
        mRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getMissionId() {
        // Fails with a null pointer if the fragment has no arguments, which only newInstance
        // supplies.
        return getArguments().getString("missionId");
    }

    @Override
    public TextView getTypeTv() {
        return (TextView) get(R.id.type_tv);
    }

    @Override
    public TextView getProductTv() {
        return (TextView) get(R.id.product_tv);
    }

    @Override
    public TextView getInformationTv() {
        return (TextView) get(R.id.information_tv);
    }

    @Override
    public RecyclerView getInformationRv() {
        return (RecyclerView) get(R.id.customer_information);
    }

    @Override
    public RecyclerView getContactInformationRv() {
        return (RecyclerView) get(R.id.contact_information);
    }

    @Override
    public RecyclerView getProductRv() {
        return (RecyclerView) get(R.id.product_information);
    }

    @Override
    public void showDetail(TaskDetailModel.ResultBean result) {
        get(R.id.accept).setVisibility(result.getStatus() == 1 ? View.VISIBLE : View.GONE);
        getTypeTv().setText(result.getCatalogName());
        // Input type 0 shows the mission content as plain text; any other type hides the text and
        // lists the mission's field records instead.
        if (result.getInputType() == 0) {
            getInformationTv().setVisibility(View.VISIBLE);
            getInformationRv().setVisibility(View.GONE);
            getInformationTv().setText(result.getContent());
        } else {
            getInformationTv().setVisibility(View.GONE);
            getInformationRv().setVisibility(View.VISIBLE);
            List<ParamModel> fieldinfos = result.getMasterFieldinfos();
            // With no field records the two adapters keep whatever they held before.
            if (fieldinfos != null && fieldinfos.size() > 0) {
                List<ParamModel> customerData = new ArrayList<>();
                List<ParamModel> contactData = new ArrayList<>();
                for (ParamModel paramModel : fieldinfos) {
                    // Fields with an empty value are dropped, and non-phone fields go to the
                    // customer list. For example, a field of type "text" with a value goes to
                    // customer data, one of type "PHONE" with code "mobile" goes to contact data,
                    // and one of type "phone" with code "salesPhone" goes to neither.
                    if (!TextUtils.isEmpty(paramModel.getParamValue()) && !"phone".equalsIgnoreCase(paramModel.getParamType())) {
                        customerData.add(paramModel);
                    } else if (!TextUtils.isEmpty(paramModel.getParamValue()) && !"salesPhone".equals(paramModel.getParamCode())) {
                        contactData.add(paramModel);
                    }
                }
                mInformationAdapter.setData(customerData);
                // contactData holds the phone-type fields that have a value, except salesPhone.
                mContactInformationAdapter.setData(contactData);
            }
        }
        // The products heading shows only when there is at least one product; with none, the
        // product adapter keeps its previous data.
        if (result.getProducts() != null && result.getProducts().size() > 0) {
            getProductTv().setVisibility(View.VISIBLE);
            mProductAdapter.setData(result.getProducts());
        } else {
            getProductTv().setVisibility(View.GONE);
        }
    }

    @Override
    public void acceptSuccess() {
        // After a successful accept this shows a toast, closes the hosting activity and broadcasts
        // BROADCAST_MY_MISSION_REFRESH so receivers of that action reload.
        UIHelper.showToast("请前往我的任务进行查看");
        finishActivity();
        CommonsUtils.sendBroadCast(act, "BROADCAST_MY_MISSION_REFRESH");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_detail;
    }
}
