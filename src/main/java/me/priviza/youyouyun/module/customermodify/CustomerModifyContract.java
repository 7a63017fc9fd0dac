/*
 * Declares the two sides of the customer edit screen. The presenter either loads or parses a
 * customer and pushes each field to the view through the set methods. User edits come back through
 * the matching modify methods. The view also owns the loading dialog, alerts, the tag selector,
 * the save-as dialog and exiting with a result.
 */
package me.priviza.youyouyun.module.customermodify;

import java.util.List;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.model.CustomerDetailModel;
import me.priviza.youyouyun.model.TargetModel;

public interface CustomerModifyContract {

    interface View extends BaseView<Presenter> {

        void showLoading();
        void hideLoading();
        void showAlert(String msg);

        String getCustomerId();

        void setName(String name);
        void setPhone(String phone);
        void setAddress(String address);
        void setEmail(String email);
        void setTarget(String target);
        /**
         * Intention travels as a JSON string, the same form getIntention hands to the product
         * picker.
         */
        void setIntention(String intentionJson);
        void setBuyRating(String buyRating);
        void setLevel(String level);

        void showTargetSelector(List<TargetModel.ResultBean> data);

        /**
         * 显示另存为对话框
         */
        void showSaveAsDialog();

        void successAndExit();

        void save();

        BaseFragment getFragment();
    }

    interface Presenter extends BasePresenter {
        void parse(CustomerDetailModel.ResultBean.CustomerBean customerBean);
        String getIntention();
        void modifyName(String name);
        void modifyPhone(String phone);
        void modifyAddress(String address);
        void modifyEmail(String email);
        void getTargetList();
        void modifyTarget(List<TargetModel.ResultBean> targetBeanList);
        void modifyIntention(String intentionJson);
        /**
         * The index is the position chosen in the fragment's list dialog, which lines up with the
         * enum order.
         */
        void modifyBuyRating(int index);
        void modifyLevel(int index);

        /**
         * Called from the save-as dialog with the phone number the user typed.
         */
        void createCustomerByPhone(String phone);
    }

}
