/*
 * Pairs one group-buy master with the detail products that belong to it.
 * GroupBuyPresenter.setGroupBuy builds these pairs, and GroupBuyAdapter reads each one for an
 * outer row.
 */
package me.priviza.youyouyun.module.groupbuy;

import java.util.List;

import me.priviza.youyouyun.model.GroupbuyModel;

/**
 * Function:多人拼团
 */
public class SpecialModel {
    private GroupbuyModel.ResultBean.GroupbuyMasterListBean master;
    private List<GroupbuyModel.ResultBean.GroupbuyDetailListBean> detail;

    public SpecialModel(GroupbuyModel.ResultBean.GroupbuyMasterListBean master, List<GroupbuyModel.ResultBean.GroupbuyDetailListBean> detail) {
        this.master = master;
        // The list is stored as passed, not copied, so later changes the caller makes to it show
        // up in this model.
        this.detail = detail;
    }

    public GroupbuyModel.ResultBean.GroupbuyMasterListBean getMaster() {
        return master;
    }

    public void setMaster(GroupbuyModel.ResultBean.GroupbuyMasterListBean master) {
        this.master = master;
    }

    public List<GroupbuyModel.ResultBean.GroupbuyDetailListBean> getDetail() {
        return detail;
    }

    public void setDetail(List<GroupbuyModel.ResultBean.GroupbuyDetailListBean> detail) {
        this.detail = detail;
    }
}
