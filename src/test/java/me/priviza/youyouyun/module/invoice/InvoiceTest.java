/*
 * Checks the invoice picker, which returns its choice as a result. The type travels as the
 * InvoiceType ordinal and the title as a string, under the same keys in both the starting intent
 * and the result intent. Confirming through the first toolbar menu item either finishes with
 * RESULT_OK or, for a titled type with an empty title, shows a dialog and stays open.
 */
package me.priviza.youyouyun.module.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class InvoiceTest extends AppTestBase {

    private InvoiceActivity open(InvoiceType type, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceActivity.class)
                .putExtra(InvoiceActivity.KEY_INVOICE_TYPE, type.ordinal()).putExtra(InvoiceActivity.KEY_INVOICE_TITLE, title);
        return Robolectric.buildActivity(InvoiceActivity.class, intent).setup().get();
    }

    @Test
    public void aCompanyInvoiceGoesBackWithItsTitle() {
        // Starts with no invoice, so the normal option and then the company option are picked
        // before the title is typed.
        InvoiceActivity act = open(InvoiceType.None, "");
        act.findViewById(R.id.invoice_normal).performClick();
        act.findViewById(R.id.invoice_company_rb).performClick();
        ((EditText) act.findViewById(R.id.invoice_detail_title_et)).setText("某公司");
        act.findViewById(R.id.toolbar_menu1_tv).performClick();

        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        Intent result = shadowOf(act).getResultIntent();
        // -1 is only the default when the key is missing; the assert needs the Company ordinal.
        assertEquals(InvoiceType.Company.ordinal(), result.getIntExtra(InvoiceActivity.KEY_INVOICE_TYPE, -1));
        assertEquals("某公司", result.getStringExtra(InvoiceActivity.KEY_INVOICE_TITLE));
    }

    @Test
    public void anInvoiceWithoutTitleIsRefusedButNoneNeedsNone() {
        // A Personal invoice with an empty title is refused, and the screen stays open.
        InvoiceActivity act = open(InvoiceType.Personal, "");
        act.findViewById(R.id.toolbar_menu1_tv).performClick();
        assertFalse(act.isFinishing());
        assertEquals("请输入发票抬头", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        // Switching to none needs no title, so the same empty title now confirms, with type None.
        act.findViewById(R.id.invoice_none).performClick();
        act.findViewById(R.id.toolbar_menu1_tv).performClick();
        assertTrue(act.isFinishing());
        assertEquals(InvoiceType.None.ordinal(), shadowOf(act).getResultIntent().getIntExtra(InvoiceActivity.KEY_INVOICE_TYPE, -1));
    }
}
