/*
 * Splits the invoice screen into a view and a presenter. The view holds the chosen type and typed
 * title and can alert, show loading, or finish with a result. The presenter also acts as the
 * toolbar menu listener.
 */
package me.priviza.youyouyun.module.invoice;

import me.priviza.youyouyun.base.BaseFragment;
import me.priviza.youyouyun.base.BasePresenter;
import me.priviza.youyouyun.base.BaseView;
import me.priviza.youyouyun.view.CommonToolBar;

public interface InvoiceContract {

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void showAlert(String msg);

        int getInvoiceType();

        String getInvoiceTitle();

        void saveAndBack(String title);

        BaseFragment getFragment();
    }

    interface Presenter extends BasePresenter, CommonToolBar.OnMenuListener {

    }
}
