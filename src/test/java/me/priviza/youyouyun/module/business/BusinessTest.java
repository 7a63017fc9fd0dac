/*
 * Covers the business lead list and its detail screen. The list shows leads from business/list,
 * and a tap opens the detail with that lead. The detail sends status and remark to
 * business/update. The levelSecond flag comes from the signed-in user for the list and from an
 * extra for the detail. It switches between an editable detail and a read-only one, where the list
 * offers a spread action. Some detail tests open the screen directly with the lead JSON in the
 * json extra.
 */
package me.priviza.youyouyun.module.business;

import static me.priviza.youyouyun.module.Screens.body;
import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.business.businesscollection.BusinessCollectionActivity;
import me.priviza.youyouyun.module.business.businessinfo.BusinessInfoActivity;
import me.priviza.youyouyun.module.createqrcode.CreateQrCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BusinessTest extends AppTestBase {

    /**
     * A lead with status 0, which the list shows as 未回访. The same JSON also goes straight into the
     * detail screen's json extra.
     */
    private static final String LEAD = "{\"id\":\"b1\",\"customerName\":\"王五\",\"customerPhone\":\"13900000000\","
            + "\"remark\":\"宽带\",\"status\":0,\"createAt\":1}";

    private BusinessCollectionActivity open(boolean levelSecond, String leads) {
        // levelSecond is written raw into the user JSON, so it becomes a JSON boolean. leads must
        // be a JSON array.
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\",\"levelSecond\":" + levelSecond);
        replies.put("business/list", "{\"status\":0,\"result\":" + leads + "}");
        BusinessCollectionActivity act = Robolectric.buildActivity(BusinessCollectionActivity.class).setup().get();
        passTime();
        return act;
    }

    private Intent next() {
        // Reads and consumes the next intent started through the application, so each call returns
        // a newer start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTappedLeadIsFollowedUpWithTheChosenStatusAndRemark() throws Exception {
        BusinessCollectionActivity list = open(false, "[" + LEAD + "]");
        View lead = row((RecyclerView) list.findViewById(R.id.business_collection_content_rv), 0);
        assertEquals("业务：宽带", text(lead, R.id.item_collection_remark_tv));
        assertEquals("未回访", text(lead, R.id.item_collection_status_tv));
        lead.performClick();

        replies.put("business/update", "{\"status\":0}");
        // The detail is built from the very intent the list started, so it gets the lead exactly
        // as the list passed it.
        BusinessInfoActivity info = Robolectric.buildActivity(BusinessInfoActivity.class, next()).setup().get();
        assertEquals("王五", text(info.getWindow().getDecorView(), R.id.business_info_name_tv));
        info.findViewById(R.id.business_info_status_llt).performClick();
        // The visited row in the status dialog makes the update send status 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_business_info_status_visited_llt).performClick();
        ((EditText) info.findViewById(R.id.business_info_content_et)).setText("已上门");
        info.findViewById(R.id.business_info_submit_btn).performClick();
        passTime();

        // The body is parsed and checked field by field, so its key order does not matter.
        JSONObject sent = JSON.parseObject(body(server, "business/update"));
        assertEquals("b1", sent.getString("id"));
        assertEquals(1, sent.getIntValue("status"));
        assertEquals("已上门", sent.getString("remark"));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertTrue(info.isFinishing());
    }

    @Test
    public void aFailedUpdateToastsAndStays() {
        Screens.signIn("\"userid\":\"7\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessInfoActivity.class)
                .putExtra("json", LEAD).putExtra("levelSecond", false);
        BusinessInfoActivity info = Robolectric.buildActivity(BusinessInfoActivity.class, intent).setup().get();
        // No business/update reply is registered, so the submit fails; the screen toasts 修改失败！ and
        // stays open.
        info.findViewById(R.id.business_info_submit_btn).performClick();
        passTime();
        assertEquals("修改失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
    }

    @Test
    public void tappingThePhoneAndGrantingTheCallPermissionAsksToCallTheCustomer() {
        Screens.signIn("\"userid\":\"7\"");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessInfoActivity.class)
                .putExtra("json", LEAD).putExtra("levelSecond", false);
        BusinessInfoActivity info = Robolectric.buildActivity(BusinessInfoActivity.class, intent).setup().get();
        info.findViewById(R.id.business_info_phone_call_tv).performClick();
        ShadowActivity.PermissionsRequest req = shadowOf(info).getLastRequestedPermission();
        // The request is fed back with its own code and permissions, marked granted. Only then
        // does the screen show the number in the call dialog.
        info.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("13900000000", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void aSecondLevelUserSpreadsTheCollectionPageAsAQrCodeAndSeesLeadsReadOnly() {
        BusinessCollectionActivity list = open(true, "[]");
        // An empty array shows the empty view with 暂未有商机信息.
        assertEquals(View.VISIBLE, list.findViewById(R.id.business_collection_empty_llt).getVisibility());
        assertEquals("暂未有商机信息", ((android.widget.TextView) list.findViewById(R.id.empty_content_tv)).getText().toString());
        View spread = list.findViewById(R.id.business_collection_to_llt);
        assertEquals(View.VISIBLE, spread.getVisibility());
        spread.performClick();
        // The QR code choice in the spread dialog starts CreateQrCodeActivity with des 2 and a
        // non-empty key.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_business_collection_dialog_qrcode_llt).performClick();
        Intent qr = next();
        assertEquals(CreateQrCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(2, qr.getIntExtra("des", 0));
        assertTrue(qr.getStringExtra("key").length() > 0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessInfoActivity.class)
                .putExtra("json", LEAD).putExtra("levelSecond", true);
        BusinessInfoActivity info = Robolectric.buildActivity(BusinessInfoActivity.class, intent).setup().get();
        // With levelSecond true, the detail hides submit and disables the remark field.
        assertEquals(View.GONE, info.findViewById(R.id.business_info_submit_btn).getVisibility());
        assertFalse(info.findViewById(R.id.business_info_content_et).isEnabled());
    }
}
