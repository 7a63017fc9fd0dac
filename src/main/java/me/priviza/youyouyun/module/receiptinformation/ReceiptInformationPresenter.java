/*
 * Validates the recipient form. The constructor registers itself with the view, a toolbar menu
 * click opens the customer picker, and submit checks the fields in a fixed order. It shows the
 * first failing message, or passes all four values to saveAndBack.
 */
package me.priviza.youyouyun.module.receiptinformation;

import android.text.TextUtils;
import android.view.View;

public class ReceiptInformationPresenter implements ReceiptInformationContract.Presenter{

    private ReceiptInformationContract.View mView;

    public ReceiptInformationPresenter(ReceiptInformationContract.View mView) {
        this.mView = mView;
        mView.setPresenter(this);//将Presenter和View关联
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {//方法回收时调用
        // Releasing only hides the loading dialog, since nothing else is held here.
        mView.hideLoading();
    }

    @Override
    public void onMenuClick(View v) {
        //  执行Menu点击事件
        mView.toChooseCustomer();
    }

    @Override
    public void submit() {
        String name = mView.getName();
        String phone = mView.getPhone();
        String area = mView.getArea();
        String address = mView.getAddress();
        // Checks stop at the first failure, and the region is never checked, so an empty region
        // still passes.
        if (TextUtils.isEmpty(name)) {
            mView.showAlert("请输入收货人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            mView.showAlert("请输入收货人电话");
        } else if (!isPhone(phone)) {
            mView.showAlert("请输入正确的电话");
        } else if (TextUtils.isEmpty(address)) {
            mView.showAlert("请输入收货地址的详细地址");
        } else {
            mView.saveAndBack(name,phone,area,address);
        }
    }

    /**
     * 验证电话号码长度不超过11位
     */
    private  boolean isPhone(String number) {

        // Only the length is tested: "12345" passes, a 12-digit number fails, and letters are not
        // rejected.
        return  number.length() <=11;
    }

}
