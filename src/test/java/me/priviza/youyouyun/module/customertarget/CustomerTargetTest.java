/*
 * Checks the customer tag screen. It lists tags from customer/target/get/list and deletes a tag
 * after the confirm dialog, then reloads the list. It adds a tag typed into the input dialog from
 * the first toolbar menu item, and it sends nothing for an empty name.
 */
package me.priviza.youyouyun.module.customertarget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CustomerTargetTest extends AppTestBase {

    private CustomerTargetActivity open() {
        // One tag, g1, for the list loaded on opening.
        replies.put("customer/target/get/list", "{\"status\":0,\"result\":[{\"id\":\"g1\",\"name\":\"老客户\"}]}");
        CustomerTargetActivity act = Robolectric.buildActivity(CustomerTargetActivity.class).setup().get();
        passTime();
        return act;
    }

    private static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void tagsAreListedAndADeletedOneIsSentAfterConfirming() throws Exception {
        CustomerTargetActivity act = open();
        View row = Screens.row((RecyclerView) act.findViewById(R.id.customertarget_list_rcv), 0);
        assertEquals("老客户", Screens.text(row, R.id.customertarget_list_name_tv));

        replies.put("customer/target/delete", "{\"status\":0}");
        row.findViewById(R.id.customertarget_list_delete_tv).performClick();
        // Confirming sends the tag id, and the list is then fetched again; that request is read
        // off the server below.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        assertEquals("{\"id\":\"g1\"}", Screens.body(server, "customer/target/delete"));
        Screens.body(server, "customer/target/get/list");
    }

    @Test
    public void aNewTagIsSentButAnEmptyOneIsNotAndARefusalAlerts() throws Exception {
        CustomerTargetActivity act = open();
        act.findViewById(R.id.toolbar_menu1_tv).performClick();
        // An empty name is confirmed first, and only the 新客 add request is expected after it.
        dialog().getInputEditText().setText("");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        act.findViewById(R.id.toolbar_menu1_tv).performClick();
        dialog().getInputEditText().setText("新客");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        passTime();

        assertEquals("{\"name\":\"新客\"}", Screens.body(server, "customer/target/add"));
        // No reply is registered for customer/target/add, so the add fails and an alert is shown.
        assertTrue(dialog().getContentView().getText().toString().startsWith("抱歉，标签添加失败"));
    }
}
