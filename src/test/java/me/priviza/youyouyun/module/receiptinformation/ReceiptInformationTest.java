/*
 * Checks the consignee form, which opens with name, phone and address extras. A valid submit
 * returns the three fields under the same keys and finishes. Invalid fields are reported one at a
 * time in a dialog, name before phone before address. The toolbar contact icon opens the customer
 * manager in select mode, and its result refills the form and clears the province text.
 */
package me.priviza.youyouyun.module.receiptinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.customermanager.CustomerManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ReceiptInformationTest extends AppTestBase {

    /**
     * Rebuilt before every test by open, so each test starts from the same three extras.
     */
    private ReceiptInformationActivity act;

    /** Opened as the admin order detail does: name, phone and address, no province. */
    @Before
    public void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiptInformationActivity.class)
                .putExtra("KEY_RECEIPT_NAME", "张三").putExtra("KEY_RECEIPT_PHONE", "13800000000")
                .putExtra("KEY_RECEIPT_ADDRESS", "文一路1号");
        act = Robolectric.buildActivity(ReceiptInformationActivity.class, intent).setup().get();
    }

    /**
     * Replaces the field's whole text, so an empty string clears it.
     */
    private void type(int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * Submits and reads the message of the latest dialog. This is only meaningful when the submit
     * is refused.
     */
    private String alertAfterSubmit() {
        act.findViewById(R.id.receipt_information_submit_btn).performClick();
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void anEditedConsigneeGoesBackToTheCaller() {
        assertEquals("张三", ((EditText) act.findViewById(R.id.receipt_information_name_et)).getText().toString());
        type(R.id.receipt_information_address_et, "文二路2号");
        act.findViewById(R.id.receipt_information_submit_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        Intent result = shadowOf(act).getResultIntent();
        assertEquals("张三", result.getStringExtra("KEY_RECEIPT_NAME"));
        assertEquals("13800000000", result.getStringExtra("KEY_RECEIPT_PHONE"));
        assertEquals("文二路2号", result.getStringExtra("KEY_RECEIPT_ADDRESS"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void missingOrBadFieldsAreRefusedInOrder() {
        // The phone has twelve digits and the name is empty. The name check comes first, so only
        // the name message shows.
        type(R.id.receipt_information_phone_et, "138000000001");
        type(R.id.receipt_information_name_et, "");
        assertEquals("请输入收货人姓名", alertAfterSubmit());
        type(R.id.receipt_information_name_et, "张三");
        // With the name restored, the twelve-digit phone is now the first failing field.
        assertEquals("请输入正确的电话", alertAfterSubmit());
        type(R.id.receipt_information_phone_et, "13800000000");
        type(R.id.receipt_information_address_et, "");
        // After the phone is fixed, the emptied address is refused, and no refused submit finishes
        // the screen.
        assertEquals("请输入收货地址的详细地址", alertAfterSubmit());
        assertFalse(act.isFinishing());
    }

    @Test
    public void aCustomerPickedFromTheContactIconFillsTheForm() {
        ((TextView) act.findViewById(R.id.receipt_information_province_tv)).setText("浙江省杭州市");
        act.findViewById(R.id.toolbar_menu1_tv).performClick();
        Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(name(CustomerManagerActivity.class), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("KEY_CUSTOMER_SELECT_MODE", false));

        // Delivers the customer as if the picker had returned it. The select-mode keys differ from
        // the form's own keys.
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("KEY_CUSTOMER_SELECT_NAME", "李四")
                .putExtra("KEY_CUSTOMER_SELECT_PHONE", "13900000000").putExtra("KEY_CUSTOMER_SELECT_ADDRESS", "西湖"));
        assertEquals("李四", ((EditText) act.findViewById(R.id.receipt_information_name_et)).getText().toString());
        assertEquals("西湖", ((EditText) act.findViewById(R.id.receipt_information_address_et)).getText().toString());
        assertEquals("", ((TextView) act.findViewById(R.id.receipt_information_province_tv)).getText().toString());
    }
}
