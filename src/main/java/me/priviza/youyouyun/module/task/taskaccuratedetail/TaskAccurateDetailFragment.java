/*
 * Shows one task's detail screen, driven by a presenter that must be handed in through
 * setPresenter before init runs. init sets up four lists that do not scroll on their own, builds
 * the add-progress footer and calls subscribe. The presenter then pushes data back through
 * showDetail and showProgress, in either order. showDetail stores the loaded task in
 * missionDetail, which onClick on the accept button and getStatus read later, so those depend on a
 * load having finished. The mission id, master id and distribute flag come from the arguments that
 * newInstance writes. A RESULT_OK result with request code RESULT_CODE, or a successful finish,
 * calls subscribe again and reloads the whole screen.
 */
package me.priviza.youyouyun.module.task.taskaccuratedetail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.base.HeaderAndFooterWrapper;
import me.priviza.youyouyun.model.ParamModel;
import me.priviza.youyouyun.model.TaskDetailModel;
import me.priviza.youyouyun.model.TaskProgressModel;
import me.priviza.youyouyun.module.task.taskadd.TaskAddActivity;
import me.priviza.youyouyun.module.task.taskpartner.TaskPartnerActivity;
import me.priviza.youyouyun.module.task.taskprogress.TaskProgressAdapter;
import me.priviza.youyouyun.util.CommonsUtils;
import me.priviza.youyouyun.util.UIHelper;

public class TaskAccurateDetailFragment extends BaseFragment implements
                                                             TaskAccurateDetailContract.View {

    /**
     * Request code checked in onActivityResult; only when it matches and the result is RESULT_OK
     * does the screen reload.
     */
    public static final  int                       RESULT_CODE           = 22;
    private              CustomerInformationAdapter
                                                   mCustomerInformationAdapter;
    private              ContactInformationAdapter
                                                   mContactInformationAdapter;
    private              RelationProductAdapter
                                                   mRelationProductAdapter;
    private              TaskAccurateDetailContract.Presenter
                                                   mPresenter;
    /**
     * Null until the first showDetail call; the accept branch of onClick and getStatus dereference
     * it without a check.
     */
    private              TaskDetailModel.ResultBean
                                                   missionDetail;
    private              MaterialDialog            mLoadingDialog;
    private              TaskProgressAdapter       mProgressAdapter;
    /**
     * Wraps mProgressAdapter so the add-progress view can follow the list as a footer; showDetail
     * sets this wrapper, not the bare adapter, on the progress RecyclerView.
     */
    private              HeaderAndFooterWrapper mWrapper;
    /**
     * Built once in init; showDetail adds it to the wrapper at most once, because it first checks
     * the footer count.
     */
    private              View                      mInflate;

    /**
     * The argument keys written here must match the ones read by isDistribute, getMissionId and
     * getMasterId further down.
     */
    public static TaskAccurateDetailFragment newInstance(boolean isDistribute, String masterId,
                                                         String missionId,
                                                         int status) {
        TaskAccurateDetailFragment fragment = new TaskAccurateDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDistribute", isDistribute);
        bundle.putString("masterId", masterId);
        bundle.putString("missionId", missionId);
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        // Kept invisible until hideLoading runs after the first request, so the empty layout is
        // never shown before data arrives.
        mRootView.setVisibility(View.INVISIBLE);
        // Vertical scrolling is switched off for each of these lists, so a list does not scroll
        // inside its own bounds.
        getCustomerInformationRv().setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mCustomerInformationAdapter = new CustomerInformationAdapter();
        getCustomerInformationRv().setAdapter(mCustomerInformationAdapter);

        getContactInformationRv().setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mContactInformationAdapter = new ContactInformationAdapter();
        getContactInformationRv().setAdapter(mContactInformationAdapter);

        getRelationProductRv().setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRelationProductAdapter = new RelationProductAdapter();
        getRelationProductRv().setAdapter(mRelationProductAdapter);
        mRelationProductAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes straight into the adapter's current data list,
                // which showDetail fills from the task's products.
                TaskDetailModel.ResultBean.ProductsBean productsBean = mRelationProductAdapter.getData()
                                                                                               .get(position);
                // Opening a product needs the current user's company id, so
                // SKApplication.getUserModel() and its user must be set up by this point.
                CommonsUtils.missionToProduct(act, productsBean.getProductId(), SKApplication
                        .getUserModel()
                        .getUser()
                        .getCompanyId(), productsBean.getClassModel(), getMissionId());
            }
        });
        getMissionProgressRv().setLayoutManager(new LinearLayoutManager(act) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Footer row at the end of the progress list; tapping it opens TaskAddActivity with this
        // mission's id and master id.
        mInflate = getInflateView(R.layout.item_task_progress_add);
        mInflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskAddActivity.actionStart(TaskAccurateDetailFragment.this, getMissionId(),getMasterId());
            }
        });
        mProgressAdapter = new TaskProgressAdapter();
        mProgressAdapter.setOnRemoveListener(new TaskProgressAdapter.OnRemoveListener() {
            @Override
            public void remove(int position, final int id) {
                // Removal waits for the user to confirm. Only the positive button sends the
                // request, and it passes the progress id, not the list position.
                new MaterialDialog.Builder(act).content("删除该任务进度？")
                                               .positiveText(R.string.confirm)
                                               .negativeText(R.string.cancel)
                                               .onPositive(new MaterialDialog
                                                       .SingleButtonCallback() {
                                                   @Override
                                                   public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                       if (mPresenter != null) {
                                                           mPresenter.removeProgress(id);
                                                       }
                                                   }
                                               })
                                               .show();
            }
        });
        mWrapper = new HeaderAndFooterWrapper(mProgressAdapter);

        // Routes taps on the accept and distribute buttons to onClick below.
        setOnClickListener(this, R.id.accept, R.id.distribute);

        // Without a presenter nothing loads, and the root view stays invisible because hideLoading
        // is never called.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void setPresenter(TaskAccurateDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.accept:
                // Accept is refused until enough progress entries exist. For example, with
                // getRequireMissions() at 3 and two entries, the toast asks for at least 3 and
                // finish is not sent. With 3 or more entries, finish is sent.
                if (mProgressAdapter.getData().size()<missionDetail.getRequireMissions()){
                    UIHelper.showToast(String.format("至少需要添加%1$s个任务进度！",missionDetail.getRequireMissions()));
                    return;
                }
                if (mPresenter != null) {
                    mPresenter.finish();
                }
                break;
            case R.id.distribute:
                // Opens the partner screen for this mission, passing this fragment as the caller.
                TaskPartnerActivity.actionStart(TaskAccurateDetailFragment.this,
                        getMissionId());
                break;
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused afterwards.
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
        // Every hideLoading call makes the root visible, which also reveals it after the first
        // load.
        mRootView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_accurate_detail;
    }

    @Override
    public boolean isDistribute() {
        return getArguments().getBoolean("isDistribute");
    }

    @Override
    public String getMissionId() {
        return getArguments().getString("missionId");
    }

    @Override
    public String getMasterId() {
        return getArguments().getString("masterId");
    }

    /**
     * Reads the status of the loaded task, so this must only be called after showDetail has stored
     * missionDetail.
     */
    @Override
    public int getStatus() {
        return missionDetail.getStatus();
    }

    @Override
    public TextView getStatusTv() {
        return get(R.id.status_tv);
    }

    @Override
    public TextView getStatusDesTv() {
        return get(R.id.status_des_tv);
    }

    @Override
    public TextView getBatchTv() {
        return get(R.id.batch_tv);
    }

    @Override
    public TextView getTypeTv() {
        return get(R.id.type_tv);
    }

    @Override
    public TextView getProductTv() {
        return get(R.id.product_tv);
    }

    @Override
    public TextView getInformationTv() {
        return get(R.id.information_tv);
    }

    @Override
    public RecyclerView getCustomerInformationRv() {
        return get(R.id.customer_information);
    }

    @Override
    public RecyclerView getContactInformationRv() {
        return get(R.id.contact_information);
    }

    @Override
    public RecyclerView getRelationProductRv() {
        return get(R.id.relation_product);
    }

    @Override
    public RecyclerView getMissionProgressRv() {
        return get(R.id.mission_progress_rv);
    }

    @Override
    public void showDetail(final TaskDetailModel.ResultBean result) {
        this.missionDetail = result;
        // Two modes. In distribute mode the control bar is always hidden. Status 1 hides the
        // remove buttons; any other status adds the add-progress footer. Otherwise, status 1 hides
        // both the remove buttons and the control bar. Any other status adds the footer, shows the
        // bar, and hides the distribute button when the status is 2 or the user isLevelSecond. For
        // example, status 3 for a user who is not second level shows both accept and distribute.
        if (isDistribute()) {
            get(R.id.control_llt).setVisibility(View.GONE);
            if (1 == result.getStatus()) {
                mProgressAdapter.hideRemove();
            }else {
                // showDetail runs again on every reload, and this check stops the same footer view
                // from being added a second time.
                if(mWrapper.getFootersCount()<=0){
                    mWrapper.addFootView(mInflate);
                }
            }
        } else {
            if (1 == result.getStatus()) {
                mProgressAdapter.hideRemove();
                get(R.id.control_llt).setVisibility(View.GONE);
            } else {
                if(mWrapper.getFootersCount()<=0){
                    mWrapper.addFootView(mInflate);
                }
                get(R.id.control_llt).setVisibility(View.VISIBLE);
                get(R.id.distribute).setVisibility(2 == result.getStatus() || SKApplication.getUserModel()
                        .getUser()
                        .isLevelSecond()
                        ? View.GONE : View.VISIBLE);
            }
        }
        // Sets the wrapper rather than the bare adapter, so the footer shows below the progress
        // rows.
        getMissionProgressRv().setAdapter(mWrapper);
        // When the task has products, the product label and list are shown and the accept button
        // is hidden. With no products, or a null list, the label is hidden and accept is shown.
        if (result.getProducts() != null && result.getProducts().size() > 0) {
            getProductTv().setVisibility(View.VISIBLE);
            mRelationProductAdapter.setData(result.getProducts());
            get(R.id.accept).setVisibility(View.GONE);
        } else {
            getProductTv().setVisibility(View.GONE);
            get(R.id.accept).setVisibility(View.VISIBLE);
        }
        getTypeTv().setText(result.getCatalogName());
        getBatchTv().setText(String.format("批次：%1$s", result.getBatchName()));
        // Input type 0 shows the task content as plain text. Any other value hides that text and
        // builds the customer and contact lists from the master fields.
        if (result.getInputType() == 0) {
            getInformationTv().setVisibility(View.VISIBLE);
            getCustomerInformationRv().setVisibility(View.GONE);
            getInformationTv().setText(result.getContent());
        } else {
            getInformationTv().setVisibility(View.GONE);
            getCustomerInformationRv().setVisibility(View.VISIBLE);
            List<ParamModel> masterFieldinfos = result.getMasterFieldinfos();
            if (masterFieldinfos != null && masterFieldinfos.size() > 0) {
                List<ParamModel> customerList = new ArrayList<>();
                List<ParamModel> contactList = new ArrayList<>();
                // Fields with an empty value are skipped. Fields of type "phone" go to the contact
                // list, except the one with code "salesPhone", which is dropped. Every other field
                // goes to the customer list. For example, a name, a phone and a salesPhone, all
                // filled, give one customer row and one contact row.
                for (ParamModel paramModel : masterFieldinfos) {
                    if (!TextUtils.isEmpty(paramModel.getParamValue())) {
                        if (TextUtils.equals("phone", paramModel.getParamType())) {
                            if (!TextUtils.equals("salesPhone", paramModel.getParamCode())) {
                                contactList.add(paramModel);
                            }
                        } else {
                            customerList.add(paramModel);
                        }
                    }
                }
                mCustomerInformationAdapter.setData(customerList);
                mContactInformationAdapter.setData(contactList);
                // The listener keeps a reference to this result, so the SMS template used is the
                // one from the latest load.
                mContactInformationAdapter.setOnContactListener(new ContactInformationAdapter.OnContactListener() {
                    @Override
                    public void sendMessage(int position, final String phone) {
                        // With no SMS template, the SMS app opens straight away for this number.
                        // Otherwise a dialog shows the template first.
                        if (TextUtils.isEmpty(result.getSmsContent())) {
                            UIHelper.sendMessage(act, Uri.parse("smsto:" + phone));
                        } else {
                            // autoDismiss is off, so "copy" leaves the dialog open for a later
                            // send; the send button dismisses it itself.
                            new MaterialDialog.Builder(act)
                                    .title("短信模板内容")
                                    .content(result.getSmsContent())
                                    .negativeText("复制内容")
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            ClipboardManager cmb = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
                                            cmb.setPrimaryClip(ClipData.newPlainText("text",result.getSmsContent()));
                                            UIHelper.showToast("复制成功");

                                        }
                                    })
                                    .positiveText("发送短信")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            UIHelper.sendMessage(act, Uri.parse("smsto:" + phone));
                                            dialog.dismiss();
                                        }
                                    })
                                    .autoDismiss(false)
                                    .show();
                        }

                    }

                    @Override
                    public void callPhone(int position, String phone) {
                        // Hands a tel: URI for the chosen number to UIHelper.callPhone.
                        UIHelper.callPhone(act, Uri.parse("tel:" + phone));
                    }
                });
            }
        }
    }

    @Override
    public void showProgress(List<TaskProgressModel.ResultBean> list) {
        // The data goes into the inner adapter, but the notification goes to the wrapper, because
        // the RecyclerView holds the wrapper.
        mProgressAdapter.setData(list);
        if (mWrapper != null) {
            mWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work when the fragment is destroyed.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold; a cancelled result or another request code leaves the screen
        // as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_CODE) {
                if (mPresenter != null) {
                    mPresenter.subscribe();
                }
            }
        }
    }

    @Override
    public void finishSuccess() {
        if (mPresenter != null) {
            // A completed finish reloads detail and progress, so the status-based layout in
            // showDetail updates, and broadcasts a refresh for other screens that listen for it.
            mPresenter.subscribe();
        }
        CommonsUtils.sendBroadCast(act,"BROADCAST_MY_MISSION_REFRESH");
    }
}
