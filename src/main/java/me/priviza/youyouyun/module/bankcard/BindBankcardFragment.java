/*
 * Shows the bound bank cards in a list, offers an add-card dialog and an unbind confirmation, and
 * passes every user action to the presenter it receives through setPresenter. init wires up the
 * list and asks the presenter for the cards. The presenter answers through setBankcardList, the
 * loading and alert methods, and reads the dialog fields through the getters. The add button opens
 * the dialog by way of onMenuClick, the dialog's confirm button calls checkData, and tapping
 * unbind on a row asks for confirmation before calling unbind with that row's account.
 */
package me.priviza.youyouyun.module.bankcard;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.BankcardModel;
import me.priviza.youyouyun.util.BankCardUtils;
import me.priviza.youyouyun.util.CommonsUtils;

/**
 * <p>
 * 绑定（解除绑定）银行卡 Fragment
 * </p>
 */
public class BindBankcardFragment extends BaseFragment implements BindBankcardContract.View, CommonAdapter.OnItemClickListener {
    /**
     * Created on the first showLoading and reused after that.
     */
    private MaterialDialog loadingDialog;
    /**
     * Built once, on the first showAddBankcardDialog. The four field views below are looked up
     * from it at that moment, so they stay null until the dialog has been opened.
     */
    private MaterialDialog addBankcardDialog;
    private BindBankcardAdapter adapter;

    /**
     * Set by the presenter's constructor. init calls it, so it must be set before init runs.
     */
    private BindBankcardContract.Presenter mPresenter;

    /**
     * The adapter is handed this list in init; setBankcardList later gives it the server list.
     */
    private List<BankcardModel.ResultBean> list = new ArrayList<>();
    private EditText userNameET;
    private EditText bankcardET;
    private EditText subBankET;
    private TextView bankNameTV;

    private RecyclerView recyclerView;

    public static BindBankcardFragment newInstance() {

        return new BindBankcardFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bind_bankcard;
    }

    @Override
    protected void init() {
        // A click on the add button goes to onClick below, which passes it to the presenter.
        setOnClickListener(this, R.id.bankcard_add_btn);
        recyclerView = (RecyclerView) get(R.id.bankcard_list_rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        adapter = new BindBankcardAdapter();
        adapter.setData(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Requests the card list as soon as the view is set up.
        mPresenter.getBankcardList();
    }

    @Override
    public void setPresenter(BindBankcardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bankcard_add_btn) {
            mPresenter.onMenuClick(v);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //解除订阅
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }


    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = CommonsUtils.getDefaultLoadingDialog(act);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if loading was never shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showAlert(String prompt) {
        // Any exception while building or showing the alert is printed and swallowed, so the alert
        // just does not appear.
        try {
            new MaterialDialog.Builder(act)
                    .title(R.string.prompt)
                    .content(prompt)
                    .positiveText(R.string.confirm)
                    .show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void showAddBankcardDialog() {
        // Built on the first call only. Later calls reopen the same dialog and keep its field
        // references.
        if (addBankcardDialog == null) {
            addBankcardDialog = new MaterialDialog.Builder(act)
                    .title(R.string.bankcard_add_bankcard)
                    .customView(R.layout.dialog_bind_bankcard, false)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Confirm only asks the presenter to validate. Because autoDismiss is
                            // off, the dialog stays open until hideAddBankcardDialog runs after a
                            // successful bind, so bad input can be corrected in place.
                            mPresenter.checkData();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .cancelable(false)
                    .autoDismiss(false)
                    .show();
            // The field views are looked up from the window of the dialog that was just shown,
            // since show() runs at the end of the builder chain.
            Window window = addBankcardDialog.getWindow();
            userNameET = (EditText) window.findViewById(R.id.bind_bankcard_user_name_et);
            bankcardET = (EditText) window.findViewById(R.id.bind_bankcard_account_et);
            subBankET = (EditText) window.findViewById(R.id.bind_bankcard_subbank_et);
            bankNameTV = (TextView) window.findViewById(R.id.bind_bankcard_bankname_tv);
            bankcardET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // When the card field loses focus, a non-empty number that passes
                    // checkBankCard shows its bank name, and anything else shows the invalid-card
                    // label.
                    if (!hasFocus) {
                        String account = bankcardET.getText().toString();
                        if (!TextUtils.isEmpty(account) && BankCardUtils.checkBankCard(account)) {
                            bankNameTV.setText(BankCardUtils.getBankName(account));
                        } else {
                            bankNameTV.setText("无效银行卡");
                        }
                    }
                }
            });
        }
        addBankcardDialog.show();
    }

    @Override
    public void hideAddBankcardDialog() {
        if (addBankcardDialog != null) {
            // Clearing the fields after dismissal means the next show starts with an empty form.
            addBankcardDialog.dismiss();
            userNameET.setText("");
            bankcardET.setText("");
            subBankET.setText("");
            bankNameTV.setText("");
        }
    }

    @Override
    public String getUserName() {
        // Reads the dialog field directly, so showAddBankcardDialog must have run at least once.
        // The presenter calls this only from the dialog's confirm handler.
        return userNameET.getText().toString();
    }

    @Override
    public String getIdcard() {
        // Always empty, because the form has no ID card field. The presenter's bind passes its own
        // empty ID.
        return "";
    }

    @Override
    public String getBankcard() {
        return bankcardET.getText().toString();
    }

    @Override
    public String getSubBank() {
        return subBankET.getText().toString();
    }

    @Override
    public void setBankName(String bankName) {
        bankNameTV.setText(bankName);
    }

    @Override
    public void setBankcardList(List<BankcardModel.ResultBean> resultBeans) {
        // The adapter gets the server list, and onItemClick reads positions from it.
        adapter.setData(resultBeans);
        // An empty list shows the empty-state view and the add button. Any cards hide both, so the
        // add button appears only when no card is bound.
        if (resultBeans.size() == 0) {
            showEmptyView(R.id.bind_bankcard_empty_llt, true, "暂未绑定银行卡");
            get(R.id.bankcard_add_btn).setVisibility(View.VISIBLE);
        } else {
            showEmptyView(R.id.bind_bankcard_empty_llt, false, "");
            get(R.id.bankcard_add_btn).setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's current data, so it points to the row as it is bound. The
        // full account is captured for unbind, and only its masked form appears in the prompt.
        final String account = adapter.getData().get(position).getAccount();
        new MaterialDialog.Builder(act)
                .title(R.string.prompt)
                .content("确认解除绑定这张（" + BankCardUtils.maskBankCard(account) + "）银行卡？")
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The dialog closes on confirm by default. After a successful unbind the
                        // presenter reloads the list.
                        mPresenter.unbind(account);
                    }
                })
                .show();
    }

    @Override
    public BaseFragment getFragment() {
        // Lets the presenter reach the host activity to send the profile broadcast.
        return this;
    }
}
