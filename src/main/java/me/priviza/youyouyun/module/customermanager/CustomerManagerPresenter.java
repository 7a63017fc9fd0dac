/*
 * Loads customer lists over the network and keeps the current filters. regularType is the filter
 * for customers with orders; level and buyRating are the filters for intention customers. Each
 * filter setter stores its value, shows it on the view and then fetches. A response with status 0
 * is filtered on a background thread and handed to the view's setData on the main thread. The
 * presenter also loads tag names for a picker dialog, and it deletes a customer and then reloads
 * whichever list the view says is showing.
 */
package me.priviza.youyouyun.module.customermanager;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.priviza.youyouyun.api.customer.Customer;
import me.priviza.youyouyun.api.customer.CustomerParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.CustomerModel;
import me.priviza.youyouyun.model.TargetModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;

public class CustomerManagerPresenter implements CustomerManagerContract.Presenter {

    private CustomerManagerContract.View mView;
    /**
     * Null until getRegularAll runs. A switch on a null enum throws NullPointerException, so
     * getRegularOrderCount must not be called before it.
     */
    private CustomerParams.CustomerRegularType regularType;
    /**
     * level and buyRating stay null until getIntentionAll or a setter runs. getIntention returns
     * without a request while either one is null.
     */
    private CustomerParams.CustomerLevel level;
    private CustomerParams.CustomerBuyRating buyRating;

    public CustomerManagerPresenter(CustomerManagerContract.View view) {
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getRegularAll() {
        regularType = CustomerParams.CustomerRegularType.All;
        getCustomerListForRegular();
    }

    @Override
    public void getRegularOrderCount() {
        // Flips the order sort: All or OrderAsc becomes OrderDesc, and OrderDesc becomes OrderAsc.
        switch (regularType) {
            case OrderDesc:
                regularType = CustomerParams.CustomerRegularType.OrderAsc;
                break;
            case OrderAsc:
            case All:
                regularType = CustomerParams.CustomerRegularType.OrderDesc;
                break;
        }
        getCustomerListForRegular();
    }

    @Override
    public void onActionClick(View view, int position, List<CustomerModel.ResultBean> list) {
        mView.showActionPop(view, position, list);
    }

    @Override
    public void getIntentionAll() {
        buyRating = CustomerParams.CustomerBuyRating.None;
        level = CustomerParams.CustomerLevel.None;
        getCustomerListForIntention();
    }

    @Override
    public void getIntentionLevel(CustomerParams.CustomerLevel level) {
        this.level = level;
        getCustomerListForIntention();
    }

    @Override
    public void getIntentionBuyRating(CustomerParams.CustomerBuyRating buyRating) {
        this.buyRating = buyRating;
        getCustomerListForIntention();
    }

    private void getCustomerListForIntention() {
        mView.setFilterIntention(level, buyRating);
        getIntention();
    }

    @Override
    public void getIntention() {
        // Skips the request entirely while either intention filter is unset, so no alert is shown
        // either.
        if (level == null || buyRating == null) {
            return;
        }
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Customer.class)
                .list(CustomerParams.createIntentionList(mView.getKeyword(), mView.getTarget(), level, buyRating)), new RxSubscriber<CustomerModel>(false, false) {
            @Override
            protected void _onError() {
                mView.showAlert("抱歉，客户列表加载失败，请稍候重试。");
            }

            @Override
            protected void _onNext(CustomerModel customerModel) {
                // Any status other than 0 is handled the same as a network error.
                if (customerModel.getStatus() == 0) {
                    parse(customerModel.getResult(), false);
                } else {
                    mView.showAlert("抱歉，客户列表加载失败，请稍候重试。");
                }
            }
        });
    }

    private void getCustomerListForRegular() {
        mView.setFilterRegular(regularType);
        getRegular();
    }

    @Override
    public void getRegular() {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Customer.class)
                .list(CustomerParams.createRegularList(mView.getKeyword(), mView.getTarget(), regularType)), new RxSubscriber<CustomerModel>(false, false) {
            @Override
            protected void _onError() {
                mView.showAlert("抱歉，客户列表加载失败，请稍候重试。");
            }

            @Override
            protected void _onNext(CustomerModel customerModel) {
                if (customerModel.getStatus() == 0) {
                    parse(customerModel.getResult(), true);
                } else {
                    mView.showAlert("抱歉，客户列表加载失败，请稍候重试。");
                }
            }
        });
    }

    /**
     * Filters the list in place, so the server's list object is the one passed to setData. The
     * regular list keeps rows with sumOrder of at least 1, and the intention list keeps rows with
     * sumOrder of 0 or less; for example, sumOrder values [0,2,5] leave [2,5] for regular and [0]
     * for intention.
     */
    private void parse(final List<CustomerModel.ResultBean> list, final boolean mIsRegular) {
        // Filters the list off the UI thread, then hands the result back on the main thread
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Walks backwards so that removing index i never shifts the rows still to be
                // checked.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (mIsRegular && list.get(i).getSumOrder() < 1) {
                        list.remove(i);
                    } else if (!mIsRegular && list.get(i).getSumOrder() > 0) {
                        list.remove(i);
                    }
                }
                // Posting to the main looper lets setData touch views from this worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mView.setData(list, mIsRegular);
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    public void getTargetList() {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Customer.class)
                .targetList(CustomerParams.createNormal()), new RxSubscriber<TargetModel>(true, false) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onError() {
                mView.showAlert("抱歉，标签列表获取失败，请稍后重试。");
            }

            @Override
            protected void _onNext(TargetModel targetModel) {
                if (targetModel.getStatus() == 0) {
                    parseTarget(targetModel.getResult());
                } else {
                    mView.showAlert("抱歉，标签列表获取失败，请稍后重试。");
                }
            }
        });
    }

    private void parseTarget(List<TargetModel.ResultBean> targets) {
        // A null or empty tag list gives an alert instead of an empty dialog.
        if (targets == null || targets.isEmpty()) {
            mView.showAlert("您尚未添加任何标签。");
        } else {
            List<String> list = new ArrayList<>();
            for (TargetModel.ResultBean bean : targets) {
                list.add(bean.getName());
            }
            mView.showTargetListDialog(list);
        }
    }

    @Override
    public void deleteCustomer(String phone) {
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Customer.class).deleteCustomer(CustomerParams.createDetail(phone)), new RxSubscriber<CommonModel>(true, false) {
            @Override
            protected void showLoading() {
                mView.showLoading();
            }

            @Override
            protected void hideLoading() {
                mView.hideLoading();
            }

            @Override
            protected void _onError() {
                mView.showAlert("抱歉，该客户删除失败，请稍后重试。");
            }

            @Override
            protected void _onNext(CommonModel commonModel) {
                // After a successful delete, the visible list is fetched again using the filters
                // already stored.
                if (commonModel.getStatus() == 0) {
                    if (mView.isRegular()) {
                        getRegular();
                    } else {
                        getIntention();
                    }
                } else {
                    mView.showAlert("抱歉，该客户删除失败，请稍后重试。");
                }
            }
        });
    }
}
