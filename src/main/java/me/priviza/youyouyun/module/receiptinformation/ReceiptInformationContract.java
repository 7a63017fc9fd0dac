/*
 * Declares the recipient-editing contract. The presenter also handles toolbar menu clicks and
 * validates the form on submit. The view exposes each field both as a widget and as its text, plus
 * actions that return the result or open the customer picker.
 */
package me.priviza.youyouyun.module.receiptinformation;

import android.widget.EditText;
import android.widget.TextView;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.view.CommonToolBar;

public interface ReceiptInformationContract {

    interface Presenter extends BasePresenter, CommonToolBar.OnMenuListener {

        //Presenter相关的业务逻辑方法
        void submit();

    }

    interface View extends BaseView<Presenter> {

        //View相关的抽象业务逻辑方法
        void showLoading();

        void hideLoading();

        void showAlert(String msg);

        BaseFragment getFragment();

        EditText getNameEt();

        String getName();

        EditText getPhoneEt();

        String getPhone();

        TextView getAreaTv();

        String getArea();

        EditText getAddressEt();

        String getAddress();

        /**
         * The presenter calls this only after its checks pass; the fragment then writes the four
         * values into the result intent and finishes.
         */
        void saveAndBack(String name,String phone,String area,String address);

        void toChooseCustomer();
    }

}
