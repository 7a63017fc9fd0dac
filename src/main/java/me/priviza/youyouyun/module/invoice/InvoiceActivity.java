/*
 * Hosts the invoice choice screen: it shows a toolbar with a save icon, reuses or creates the
 * invoice fragment, builds a presenter, and routes the save-menu tap to that presenter.
 */
package me.priviza.youyouyun.module.invoice;

import me.priviza.youyouyun.R;
import me.priviza.youyouyun.base.BaseActivity;

public class InvoiceActivity extends BaseActivity {

    /**
     * The fragment reads the type ordinal and title from the starting intent under these keys and
     * writes its result back under the same keys.
     */
    public static final int REQUEST_CODE_INVOICE = 12;
    public static final String KEY_INVOICE_TYPE = "KEY_INVOICE_TYPE";
    public static final String KEY_INVOICE_TITLE = "KEY_INVOICE_TITLE";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invoice;
    }

    @Override
    protected void init() {
        mToolBar.setTitle(R.string.invoice_title)
                .setMenuText(getString(R.string.icon_save), "fonts/iconfonts.ttf")
                .showToolBar();
        InvoiceFragment invoiceFragment = (InvoiceFragment) getFragment(R.id.invoice_content_flt);
        if (null == invoiceFragment) {
            invoiceFragment = InvoiceFragment.newInstance();
        }
        commitFragment(R.id.invoice_content_flt, invoiceFragment);
        InvoicePresenter invoicePresenter = new InvoicePresenter(invoiceFragment);
        mToolBar.setOnMenuListener(invoicePresenter);
    }
}
