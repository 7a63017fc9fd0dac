/*
 * One page of commission records. setRecords copies the records into this page's list, builds the
 * RecyclerView with a CommissionRecordAdapter when needed, refreshes it and shows an empty-state
 * message when there are no records. Tapping a row opens the order detail for that record's sn.
 */
package me.priviza.youyouyun.module.commissionrecord;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseViewPagerFragment;
import me.priviza.youyouyun.base.CommonAdapter;
import me.priviza.youyouyun.model.CommissionMonthRecordModel;
import me.priviza.youyouyun.util.CommonsUtils;

/**
 * 佣金记录分页
 */

public class CommissionRecordPageFragment extends BaseViewPagerFragment implements CommonAdapter.OnItemClickListener {

    public enum Mode {
        Delivered,
        Non_Delivered
    }

    private CommissionRecordAdapter adapter;

    /**
     * The adapter is given this same list in initView, so the list is cleared and refilled in
     * place rather than replaced.
     */
    private List<CommissionMonthRecordModel.ResultBean.ListBean> list = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_commission_record_page;
    }

    @Override
    protected void requestNetwork() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(View view, int position) {
        CommonsUtils.toOrderDetail(this, String.valueOf(list.get(position).getSn()));
    }

    public void setRecords(List<CommissionMonthRecordModel.ResultBean.ListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        // Records can arrive before the page has built its views; they are kept in the list and
        // initView picks them up once the views exist.
        if (getView() == null) {
            return;
        }
        // The first delivery after the views exist builds the list view and adapter.
        if (adapter == null) {
            initView();
        }
        adapter.notifyDataSetChanged();
        // The parameter holds the same records now copied into the field; an empty set shows the
        // empty-state view with its message, otherwise that view is hidden.
        if (list.size() == 0) {
            showEmptyView(R.id.commission_record_page_empty_llt, true, "暂未有佣金记录");
        } else {
            showEmptyView(R.id.commission_record_page_empty_llt, false, "");
        }
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = get(R.id.commissionrecord_commission_recode_rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(act));
        // Each call makes a new adapter over the shared list; it is attached only if the
        // RecyclerView has none yet.
        adapter = new CommissionRecordAdapter();
        adapter.setData(list);
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        }
        adapter.setOnItemClickListener(this);

    }
}
