/*
 * Checks the customer edit screen in both modes. With no extras it creates a customer on save;
 * with KEY_CUSTOMER_ID and KEY_CUSTOMER_JSON it edits one. Fields are filled through input dialogs
 * opened by tapping their rows. In edit mode each accepted change is sent at once as the whole
 * customer, and a refused change is undone on screen. open() sets act, which the helpers below
 * read.
 */
package me.priviza.youyouyun.module.customermodify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CustomerModifyTest extends AppTestBase {

    private CustomerModifyActivity act;

    private void open(Intent intent) {
        act = Robolectric.buildActivity(CustomerModifyActivity.class, intent).setup().get();
        passTime();
    }

    /**
     * The newest dialog, which is the one the last row tap or save opened.
     */
    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Fills a field as a user does: tap the row, type into the dialog input, confirm, then
     * passTime so any request it sent is answered.
     */
    private void enter(int row, String text) {
        act.findViewById(row).performClick();
        dialog().getInputEditText().setText(text);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
    }

    /**
     * Looks the view up under the window's decor view with the shared Screens.text helper.
     */
    private String shown(int id) {
        return Screens.text(act.getWindow().getDecorView(), id);
    }

    private void save() {
        // The first toolbar menu text acts as the save action.
        act.findViewById(R.id.toolbar_menu1_tv).performClick();
        passTime();
    }

    @Test
    public void aNewCustomerWithItsTagIsCreatedAndTheScreenReturnsOk() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), CustomerModifyActivity.class));
        enter(R.id.customerdetail_name_llt, "王五");
        enter(R.id.customerdetail_phone_llt, "13800000000");
        enter(R.id.customerdetail_address_llt, "上海");
        // The tag picker loads its choices from this reply when its row is tapped.
        replies.put("customer/target/get/list", "{\"status\":0,\"result\":[{\"id\":\"g1\",\"name\":\"老客户\"}]}");
        act.findViewById(R.id.customerdetail_target_llt).performClick();
        passTime();
        // Selects the first tag, g1, in the multi-choice dialog.
        dialog().setSelectedIndices(new Integer[]{0});
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("老客户", shown(R.id.customerdetail_target_tv));

        replies.put("customer/add", "{\"status\":0}");
        save();
        // The add request carries the typed fields, and target as a JSON array string of the
        // chosen tags.
        JSONObject sent = JSON.parseObject(Screens.body(server, "customer/add"));
        assertEquals("王五", sent.getString("name"));
        assertEquals("13800000000", sent.getString("phone"));
        assertEquals("上海", sent.getString("address"));
        assertEquals("g1", JSON.parseArray(sent.getString("target")).getJSONObject(0).getString("id"));
        // A successful add finishes the screen with RESULT_OK.
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }

    @Test
    public void withoutTheRequiredFieldsOrWithAKnownPhoneNothingIsCreated() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), CustomerModifyActivity.class));
        enter(R.id.customerdetail_name_llt, "王五");
        // Only the name is set, so save alerts and sends nothing; the request count stays zero.
        save();
        assertEquals("客户姓名，联系电话，联系地址是必填的。", dialog().getContentView().getText().toString());
        assertEquals(0, server.getRequestCount());

        enter(R.id.customerdetail_phone_llt, "13800000000");
        enter(R.id.customerdetail_address_llt, "上海");
        // A refused add with a message shows that message and keeps the screen open.
        replies.put("customer/add", "{\"status\":-1,\"message\":\"该客户已存在\"}");
        save();
        assertEquals("该客户已存在", dialog().getContentView().getText().toString());
        assertFalse(act.isFinishing());
    }

    @Test
    public void editingSendsTheWholeCustomerAndARefusedChangeIsUndone() throws Exception {
        // Edit mode: the id and the customer JSON come in extras, and target is a JSON array
        // string inside it.
        open(new Intent(RuntimeEnvironment.getApplication(), CustomerModifyActivity.class)
                .putExtra(CustomerModifyActivity.KEY_CUSTOMER_ID, "c1")
                .putExtra(CustomerModifyActivity.KEY_CUSTOMER_JSON, "{\"id\":\"c1\",\"name\":\"王五\",\"phone\":\"13800000000\","
                        + "\"address\":\"上海\",\"target\":\"[{\\\"id\\\":\\\"g1\\\",\\\"name\\\":\\\"老客户\\\"}]\",\"buyRating\":1,\"level\":-1}"));
        assertEquals("老客户", shown(R.id.customerdetail_target_tv));
        // buyRating 1 shows as 中, and level -1 shows the not-set text.
        assertEquals("中", shown(R.id.customerdetail_buyrating_tv));
        assertEquals("尚未设置", shown(R.id.customerdetail_level_tv));

        replies.put("customer/modify", "{\"status\":0}");
        // In edit mode, confirming a field sends customer/modify right away.
        enter(R.id.customerdetail_address_llt, "北京");
        JSONObject sent = JSON.parseObject(Screens.body(server, "customer/modify"));
        // The request holds the whole customer, unchanged fields included, along with the new
        // address.
        assertEquals("c1", sent.getString("id"));
        assertEquals("王五", sent.getString("name"));
        assertEquals("北京", sent.getString("address"));
        assertEquals("北京", shown(R.id.customerdetail_address_tv));

        // Status -1 refuses the next change, so the address shown goes back to 北京.
        replies.put("customer/modify", "{\"status\":-1}");
        enter(R.id.customerdetail_address_llt, "广州");
        assertEquals("北京", shown(R.id.customerdetail_address_tv));

        // The phone of an existing customer cannot be changed; tapping its row shows an
        // explanation.
        act.findViewById(R.id.customerdetail_phone_llt).performClick();
        assertTrue(dialog().getContentView().getText().toString().startsWith("已创建的客户不能修改联系电话"));
        // Save in edit mode closes the screen with RESULT_OK.
        save();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(act.isFinishing());
    }
}
