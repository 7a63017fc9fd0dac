/*
 * Loads one customer's detail and work-log remarks over the network, shows them in the detail
 * view, and adds or deletes remarks on that customer. The constructor registers the presenter with
 * the view. subscribe stores the fetched customer in mCustomer, which onMenuClick, getPhone and
 * getProductIds then read. After a remark is added or deleted with status 0, subscribe runs again
 * so the view shows the refreshed remarks. All three requests read the customer id from the view
 * at call time.
 */
package me.priviza.youyouyun.module.customerdetail;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import me.priviza.youyouyun.api.customer.Customer;
import me.priviza.youyouyun.api.customer.CustomerParams;
import me.priviza.youyouyun.model.CommonModel;
import me.priviza.youyouyun.model.CustomerDetailModel;
import me.priviza.youyouyun.network.NetManager;
import me.priviza.youyouyun.rxjava.RxManager;
import me.priviza.youyouyun.rxjava.RxSubscriber;
import me.priviza.youyouyun.util.UIHelper;
import me.priviza.youyouyun.view.CommonToolBar;

/**
 * 客户详情Presenter
 */

public class CustomerDetailPresenter implements CustomerDetailContract.Presenter , CommonToolBar.OnMenuListener{

    private CustomerDetailContract.View mView;
    /**
     * Customer from the latest non-null detail response; it stays null until the first one
     * arrives.
     */
    private CustomerDetailModel.ResultBean.CustomerBean mCustomer;

    public CustomerDetailPresenter(CustomerDetailContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Requests the detail for the id the view reports now. The subscriber's callbacks drive
        // the view's loading indicator and show an alert on error.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Customer.class).detail(CustomerParams.createDetail(mView.getCustomerId())),
                new RxSubscriber<CustomerDetailModel>(true,false) {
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
                        mView.showAlert("抱歉，该客户信息获取失败，请稍后重试。");
                    }

                    @Override
                    protected void _onNext(CustomerDetailModel customerDetailModel) {
                        // A null model is ignored, so the previously shown customer and mCustomer
                        // stay as they were.
                        if(customerDetailModel != null){
                            CustomerDetailModel.ResultBean result = customerDetailModel.getResult();
                            // Cached so that later menu clicks and the getters use the same
                            // customer the view is showing.
                            mCustomer = result.getCustomer();
                            mView.setCustomer(mCustomer);
                            // The remarks shown are the work-log entries returned with the
                            // customer.
                            mView.setRemark(result.getWorkLogList());
                        }
                    }
                });
    }

    @Override
    public void onMenuClick(View v) {
        // Does nothing until the detail request has completed.
        if (mCustomer == null) {
            return;
        }
        // The edit screen receives the cached customer; no new request is made.
        mView.toEdit(mCustomer);
    }

    @Override
    public void deleteRemark(String id) {
        // Deletes the remark with the given id from the customer the view currently reports.
        RxManager.getInstance().doSubscribe(mView, NetManager.create(Customer.class).deleteRemark(CustomerParams.createDeleteRemark(mView.getCustomerId(),id)),
                new RxSubscriber<CommonModel>(true,false) {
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
                        mView.showAlert("抱歉，备注删除失败，请稍后重试。");
                    }

                    @Override
                    protected void _onNext(CommonModel commonModel) {
                        // Status 0 counts as success, and the whole detail is then reloaded so the
                        // deleted remark leaves the list. Any other status shows the same alert as
                        // a request error.
                        if(commonModel.getStatus() == 0){
                            subscribe();
                            UIHelper.showToast("删除客户备注成功");
                        }else {
                            mView.showAlert("抱歉，备注删除失败，请稍后重试。");
                        }
                    }
                });
    }

    @Override
    public void addRemark(String remark) {
        // Null or empty text is rejected here, so no request is sent.
        if(TextUtils.isEmpty(remark)){
            mView.showAlert("输入的备注不能为空！");
        }else {
            RxManager.getInstance().doSubscribe(mView, NetManager.create(Customer.class).addRemark(CustomerParams.createAddRemark(mView.getCustomerId(), remark)),
                    new RxSubscriber<CommonModel>(false,false) {
                        @Override
                        protected void _onError() {
                            mView.showAlert("抱歉，备注添加失败，请稍后重试。");
                        }

                        @Override
                        protected void _onNext(CommonModel commonModel) {
                            if(commonModel.getStatus() == 0){
                                // On success the detail is fetched again so the new remark
                                // appears.
                                subscribe();
                                UIHelper.showToast("添加客户备注成功");
                            }else {
                                mView.showAlert("抱歉，备注添加失败，请稍后重试。");
                            }
                        }
                    });
        }
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public String getPhone() {
        // Reads the cached customer, so it relies on subscribe having delivered a result first.
        return mCustomer.getPhone();
    }

    @Override
    public ArrayList<String> getProductIds() {
        ArrayList<String> list;
        try {
            // The customer's purpose is parsed as a JSON array of strings. For example,
            // ["12","34"] gives a list of two ids.
            list = new ArrayList<>(JSON.parseArray(mCustomer.getPurpose(),String.class));
        } catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }
        return list;
    }
}
