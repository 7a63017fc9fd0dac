/*
 * Validates the invoice choice when the toolbar save menu is tapped. Any type other than None
 * needs a non-empty title, or an alert is shown and nothing is saved.
 */
package me.priviza.youyouyun.module.invoice;

import android.text.TextUtils;
import android.view.View;

public class InvoicePresenter implements InvoiceContract.Presenter {

    private InvoiceContract.View mView;

    public InvoicePresenter(InvoiceContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void onMenuClick(View v) {
        int invoiceType = mView.getInvoiceType();
        String invoiceTitle = mView.getInvoiceTitle();
        // Personal with an empty title shows the alert, while None with an empty title is saved as
        // is.
        if (InvoiceType.parse(invoiceType) != InvoiceType.None && TextUtils.isEmpty(invoiceTitle)) {
            mView.showAlert("请输入发票抬头");
            return;
        }
        mView.saveAndBack(invoiceTitle);
    }
}
