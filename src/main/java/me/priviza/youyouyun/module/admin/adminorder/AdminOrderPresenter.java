/*
 * Loads the admin order list page by page for the view's current filters and an optional company
 * id, dropping FacePay orders before display. The page field holds the last page added: subscribe
 * resets it to 1, loadMoreOrders requests page + 1, and setMoreOrder advances it only when that
 * page brought rows. The view's refreshing flag is set before a load-more and cleared when the
 * request ends or fails.
 */
package me.priviza.youyouyun.module.admin.adminorder;

import java.util.List;

import me.priviza.youyouyun.api.order.Order;
import me.priviza.youyouyun.api.order.OrderParams;
import me.priviza.youyouyun.model.AdminOrderModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;

public class AdminOrderPresenter implements AdminOrderContract.Presenter {

    private AdminOrderContract.View mView;

    /**
     * Holds the last page shown. A failed or empty load-more leaves it unchanged, so the same page
     * is requested the next time.
     */
    private int page = 1;

    private String companyId;

    public AdminOrderPresenter(AdminOrderContract.View view) {
        mView = view;
        view.setPresenter(this);
    }


    @Override
    public void subscribe() {
        page = 1;
        getOrders(page);
    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getOrders(final int page) {
        // Filters are read from the view on every call, so a change takes effect on the next
        // fetch. The page parameter, not the field, decides in _onNext whether the result replaces
        // the list (page 1) or is appended.
        final Integer type = mView.getType();
        final int status = mView.getStatus();
        OrderParams.OrderList params = OrderParams.createAdminList(status, type, page, companyId);
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Order.class).adminOrderList(params), new RxSubscriber<AdminOrderModel>(true, false) {
            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void _onError() {
                mView.hideLoading();
                mView.setRefreshing(false);
            }

            @Override
            protected void _onNext(AdminOrderModel adminOrderModel) {
                if (adminOrderModel != null) {
                    if (page == 1) {
                        setOrder(adminOrderModel.getPage().getResult());
                    } else {
                        setMoreOrder(adminOrderModel.getPage().getResult());
                    }
                }
            }
        });
    }

    @Override
    public void setOrder(List<AdminOrderModel.PageBean.ResultBean> result) {
        if (result != null) {
            // Walks backwards so that removing an item does not shift the indexes still to be
            // checked; for example, removing index 3 leaves 0 to 2 untouched.
            for (int i = result.size() - 1; i >= 0; i--) {
                if (OrderParams.OrderType.FacePay.getType() == result.get(i).getType()) {
                    result.remove(i);
                }
            }
            mView.showOrderView(result);
        }
    }

    @Override
    public void setMoreOrder(List<AdminOrderModel.PageBean.ResultBean> result) {
        // A null or empty page marks the end of the list, so a toast is shown and page is not
        // advanced.
        if (result == null || result.isEmpty()) {
            UIHelper.showToast("已经没有更多数据");
        } else {
            for (int i = result.size() - 1; i >= 0; i--) {
                if (OrderParams.OrderType.FacePay.getType() == result.get(i).getType()) {
                    result.remove(i);
                }
            }
            mView.showMoreOrderView(result);
            page++;
        }
        // Cleared whatever the outcome so load-more can fire again; _onError clears it too.
        mView.setRefreshing(false);
    }

    @Override
    public void loadMoreOrders() {
        mView.setRefreshing(true);
        // The flag is set before the request so the fragment's scroll listener ignores further
        // triggers until setMoreOrder or _onError clears it.
        getOrders(page + 1);
    }

    @Override
    public void setCompanyId(String id) {
        // Changing the company restarts from page one, keeping the view's current type and status
        // filters.
        companyId = id;
        subscribe();
    }
}
