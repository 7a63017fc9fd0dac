/*
 * Renders one customer's detail page as a RecyclerView whose header is an inflated profile view
 * and whose rows are that customer's remarks. The presenter attaches through setPresenter,
 * subscribes on every onResume and unsubscribes in onDestroy. Data flows back through setCustomer
 * and setRemark. Taps on the header open the order or intention lists, the send button adds a
 * remark, and a long press on a remark asks for confirmation before deleting it.
 */
package me.priviza.youyouyun.module.customerdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.base.HeaderAndFooterWrapper;
import me.priviza.youyouyun.model.CustomerDetailModel;
import me.priviza.youyouyun.model.TargetModel;
import me.priviza.youyouyun.module.customerintention.CustomerIntentionListActivity;
import me.priviza.youyouyun.module.customermodify.CustomerModifyActivity;
import me.priviza.youyouyun.module.customerorder.CustomerOrderListActivity;
import me.priviza.youyouyun.util.UIHelper;

public class CustomerDetailFragment extends BaseFragment implements CustomerDetailContract.View {
    private CustomerDetailContract.Presenter mPresenter;
    private TextView                         mCustomerName;
    private TextView                         mCustomerOrder;
    private TextView                         mCustomerPhone;
    private TextView                         mCustomerAddress;
    private TextView mCustomerEmail;
    private TextView mCustomerTarget;
    private TextView mCustomerIntention;
    private TextView mCustomerBuyRating;
    private TextView mCustomerLevel;
    private EditText mRemarkContent;
    private CustomerDetailAdapter mAdapter;
    /**
     * mWrapper adds the profile header around mAdapter and is the adapter set on the RecyclerView,
     * so header changes must be notified on it.
     */
    private HeaderAndFooterWrapper mWrapper;

    /**
     * Stores the id under "customer_id" in the arguments bundle, and getCustomerId reads it back
     * from there.
     */
    public static CustomerDetailFragment newInstance(String pCustomerId) {
        CustomerDetailFragment customerDetailFragment = new CustomerDetailFragment();
        Bundle args = new Bundle();
        args.putString("customer_id", pCustomerId);
        customerDetailFragment.setArguments(args);
        return customerDetailFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customer_detail;
    }

    private View mContentView;
    private MaterialDialog      mLoadingDialog;
    /**
     * Holds the last customer passed to setCustomer. onClick reads its order count from it, and
     * getIntention may rewrite its purpose.
     */
    private CustomerDetailModel.ResultBean.CustomerBean customer;

    @Override
    protected void init() {
        // The header is inflated with no parent, so it is given explicit match-parent width and
        // wrap-content height before it goes into the wrapper.
        mContentView = View.inflate(act, R.layout.item_customer_detail_content, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView.setLayoutParams(layoutParams);

        // setIcon must run after mContentView exists, because it looks up its icons inside that
        // view.
        setIcon();

        mCustomerName = (TextView) get(mContentView, R.id.customer_detail_name_tv);
        mCustomerOrder = (TextView) get(mContentView, R.id.customer_detail_order_tv);
        mCustomerPhone = (TextView) get(mContentView, R.id.customer_detail_phone_tv);
        mCustomerAddress = (TextView) get(mContentView, R.id.customer_detail_address_tv);
        mCustomerEmail = (TextView) get(mContentView, R.id.customer_detail_email_tv);
        mCustomerTarget = (TextView) get(mContentView, R.id.customer_detail_target_tv);
        mCustomerIntention = (TextView) get(mContentView, R.id.customer_detail_intention_tv);
        mCustomerBuyRating = (TextView) get(mContentView, R.id.customer_detail_buyrating_tv);
        mCustomerLevel = (TextView) get(mContentView, R.id.customer_detail_level_tv);

        // The remark editor and send button come from the fragment's own layout, unlike the header
        // fields above, which are looked up in mContentView.
        mRemarkContent = (EditText) get(R.id.customer_detail_remark_content_et);
        setOnClickListener(this, R.id.customer_detail_remark_send_btn);

        int[] chickIds = {R.id.customer_detail_order_llt, R.id.customer_detail_intention_llt};

        for (int cId : chickIds) {
            setOnClickListener(this, mContentView.findViewById(cId));
        }

        RecyclerView mRecyclerView = get(R.id.customer_detail_remarks_rv);

        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(act));

        mAdapter = new CustomerDetailAdapter();

        mAdapter.setOnItemLongClickListener(new CommonAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View itemView, final int position) {
                // The dialog cannot be cancelled by tapping outside it, and only the positive
                // button deletes; the remark id is read from mAdapter's data at the captured
                // position at the moment the button is pressed.
                new MaterialDialog.Builder(act)
                        .content("确认删除该客户备注？")
                        .positiveText(R.string.confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                String remarkId = mAdapter.getData().get(position).getId();
                                if (mPresenter != null) {
                                    mPresenter.deleteRemark(remarkId);
                                }
                            }
                        })
                        .negativeText(R.string.cancel)
                        .cancelable(false)
                        .show();
                return true;
            }
        });

        mWrapper = new HeaderAndFooterWrapper(mAdapter);

        mWrapper.addHeaderView(mContentView);

        mRecyclerView.setAdapter(mWrapper);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing on every resume, not just once in init, restarts the presenter's work each
        // time the page returns to the front, for example after the edit screen opened by toEdit
        // closes.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }
    }

    @Override
    public void onClick(View v) {
        // intent stays null on branches that only show a toast or act in place, and the single
        // startActivity at the end handles every branch that set one.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.customer_detail_order_llt:
                // Before setCustomer has run there is no order count, so the tap does nothing.
                if (customer == null) {
                    break;
                }
                // A count of 0 shows a toast instead of opening the list; a sumOrder of 3 opens
                // the order list with the phone from the presenter.
                if (customer.getSumOrder() > 0) {
                    intent = new Intent(act, CustomerOrderListActivity.class);
                    intent.putExtra("KEY_CUSTOMER_PHONE", mPresenter.getPhone());
                } else {
                    UIHelper.showToast("暂无关联订单");
                }
                break;
            case R.id.customer_detail_intention_llt:
                intent = new Intent(act, CustomerIntentionListActivity.class);
                intent.putExtra("KEY_CUSTOMER_PHONE_IDS", mPresenter.getProductIds());
                break;
            case R.id.customer_detail_remark_send_btn:
                if (mPresenter != null) {
                    // The text is passed exactly as typed, and the field is cleared afterwards
                    // whether or not a presenter was set.
                    mPresenter.addRemark(mRemarkContent.getText().toString());
                }
                mRemarkContent.setText("");
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created once and then reused; hideLoading does nothing if it was never
        // created.
        if (mLoadingDialog == null) {
            mLoadingDialog = UIHelper.createLoadingDialog(act, "正在加载...");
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
    public String getCustomerId() {
        // Reads back the id that newInstance stored in the arguments.
        return getArguments().getString("customer_id");
    }

    @Override
    public void setIcon() {
        // Each listed view shows an icon glyph from the personal_customer font, tinted yellow, and
        // every one is looked up in the header view.
        int[] iconIds = {
                R.id.customer_detail_order_icon_tv,
                R.id.customer_detail_phone_icon_tv,
                R.id.customer_detail_call_icon_tv,
                R.id.customer_detail_send_message_icon_tv,
                R.id.customer_detail_address_icon_tv,
                R.id.customer_detail_email_icon_tv,
                R.id.customer_detail_send_email_icon_tv,
                R.id.customer_detail_target_icon_tv,
                R.id.customer_detail_intention_icon_tv,
                R.id.customer_detail_buyrating_icon_tv,
                R.id.customer_detail_level_icon_tv,
        };
        for (int i : iconIds) {
            TextView textView = get(mContentView, i);
            textView.setTextColor(UIHelper.getColor(R.color.yyy_yellow));
            UIHelper.setFontType(textView, "fonts/personal_customer.ttf");
        }
    }

    @Override
    public void setCustomer(CustomerDetailModel.ResultBean.CustomerBean pCustomer) {
        this.customer = pCustomer;

        mCustomerName.setText(pCustomer.getName());
        mCustomerOrder.setText(String.valueOf(pCustomer.getSumOrder()));
        mCustomerPhone.setText(pCustomer.getPhone());
        mCustomerAddress.setText(pCustomer.getAddress());
        mCustomerEmail.setText(pCustomer.getEmail());
        // This runs after customer is assigned above, because getIntention's fallback writes the
        // normalized purpose back into customer.
        mCustomerIntention.setText(getIntention(pCustomer.getPurpose()));
        mCustomerBuyRating.setText(getBuyRating(pCustomer.getBuyRating()));
        mCustomerLevel.setText(getLevel(pCustomer.getLevel()));

        try {
            // target is parsed as a JSON array of target objects and their names are joined with
            // commas, so names A and B give "A,B".
            List<TargetModel.ResultBean> targetList = JSON.parseArray(pCustomer.getTarget(), TargetModel.ResultBean.class);
            if (targetList.size() > 0) {
                StringBuilder targets = new StringBuilder();
                for (TargetModel.ResultBean target :targetList) {
                    targets.append(target.getName());
                    targets.append(",");
                }
                // The size check guarantees at least one name was appended, so the last character
                // is always the trailing comma.
                targets.deleteCharAt(targets.length() - 1);
                mCustomerTarget.setText(targets.toString());
            } else {
                mCustomerTarget.setText("");
            }
        } catch (Exception e) {
            // Any exception while parsing or joining falls back to showing the raw target string
            // unchanged.
            e.printStackTrace();
            mCustomerTarget.setText(pCustomer.getTarget());
        }

        // The header's text views belong to the wrapper's header, so the wrapper is the one
        // notified to redraw.
        mWrapper.notifyDataSetChanged();
    }

    @Override
    public void setRemark(List<CustomerDetailModel.ResultBean.WorkLogListBean> workLogList) {
        mAdapter.setData(workLogList);
    }

    @Override
    public void showAlert(String pMsg) {
        new MaterialDialog.Builder(act)
                .content(pMsg)
                .cancelable(false)
                .positiveText(R.string.confirm)
                .show();
    }

    @Override
    public void toEdit(CustomerDetailModel.ResultBean.CustomerBean pCustomer) {
        Intent intent = new Intent(act, CustomerModifyActivity.class);
        // The customer goes across serialized as JSON, with its purpose already in array form if
        // getIntention fell back. Because the activity starts it, the result is delivered to the
        // activity's onActivityResult.
        intent.putExtra("KEY_CUSTOMER_ID", getCustomerId());
        intent.putExtra("KEY_CUSTOMER_JSON", JSON.toJSONString(pCustomer));
        act.startActivityForResult(intent, CustomerModifyActivity.REQUEST_CODE_CUSTOMER_MODIFY);
    }

    @Override
    public void setPresenter(CustomerDetailContract.Presenter pPresenter) {
        this.mPresenter = pPresenter;
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    /**
     * Counts the non-empty intentions in purpose and returns the count followed by 个. If
     * parseArray throws, the string is split on commas instead, so "a,,b" gives a, empty, and b,
     * which counts as 2个. The split list is then stored back into customer as a JSON array.
     */
    private String getIntention(String purpose) {

        List<String> intentions = new ArrayList<>();

        try {
            intentions = JSON.parseArray(purpose, String.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Not a JSON array: treat as comma-separated and store back as JSON
            intentions = Arrays.asList(purpose.split(","));
            customer.setPurpose(JSON.toJSONString(intentions));
        }

        int count = 0;

        // A null or empty list leaves the count at 0, which returns 0个.
        if (intentions != null && intentions.size() != 0) {
            for (String intention : intentions) {
                if (!TextUtils.isEmpty(intention)) {
                    count++;
                }
            }
        }

        return count + "个";
    }

    /**
     * Indexes customer_buy_rating for values 0 to 3; any other value, such as -1 or 4, returns the
     * not-set text without touching the array.
     */
    private String getBuyRating(int buyRating) {
        String[] buyRatings = UIHelper.getStringArray(R.array.customer_buy_rating);
        if (buyRating < 0 || buyRating > 3) {
            return "未设置意向等级";
        }
        return buyRatings[buyRating];
    }

    /**
     * Same for customer_level over 0 to 4: a level of 2 returns the third entry, while 5 returns
     * the not-set text.
     */
    private String getLevel(int level) {
        String[] levels = UIHelper.getStringArray(R.array.customer_level);
        if (level < 0 || level > 4) {
            return "未设置客户等级";
        }
        return levels[level];
    }
}
