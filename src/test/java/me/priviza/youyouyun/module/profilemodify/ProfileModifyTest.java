/*
 * Opens the profile editor in edit mode for the signed-in user. Opening posts the user's id to
 * my/profile, fills the rows and replaces the stored user with the loaded one. Tapping a row opens
 * a dialog whose answer is posted alone to my/profile/edit. A profile that fails to load shows a
 * notice that closes the screen once acknowledged.
 */
package me.priviza.youyouyun.module.profilemodify;

import static me.priviza.youyouyun.module.Screens.body;
import static me.priviza.youyouyun.module.Screens.row;
import static me.priviza.youyouyun.module.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.SKApplication;
import me.priviza.youyouyun.module.Screens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ProfileModifyTest extends AppTestBase {

    /**
     * The canned profile has gender 1, no work phone and two photo URLs. The first test expects
     * these to show as the male label, the not-set text and a count of 2.
     */
    private static final String PROFILE = "{\"status\":0,\"result\":{\"userid\":\"7\",\"name\":\"小王\",\"gender\":1,"
            + "\"phone\":\"13800000000\",\"photoUrls\":[\"a.png\",\"b.png\"]}}";

    @Before
    public void signIn() {
        // The stored name differs from the profile's, so the test can tell that the loaded user
        // replaced the stored one.
        Screens.signIn("\"userid\":\"7\",\"name\":\"旧名\"");
    }

    /** Opened as the toolbox does: in edit mode, for the signed-in user. */
    private ProfileModifyActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileModifyActivity.class).putExtra("isEdit", true);
        ProfileModifyActivity act = Robolectric.buildActivity(ProfileModifyActivity.class, intent).setup().get();
        passTime();
        return act;
    }

    private MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theOwnProfileIsShownAndReplacesTheStoredUser() throws Exception {
        replies.put("my/profile", PROFILE);
        View root = open().getWindow().getDecorView();
        // The request carries the signed-in id under the key userId, while the sign-in JSON spells
        // it userid.
        assertEquals("{\"userId\":\"7\"}", body(server, "my/profile"));
        assertEquals("小王", text(root, R.id.personal_name_tv));
        assertEquals("男", text(root, R.id.personal_gender_tv));
        assertEquals("尚未设置", text(root, R.id.personal_workphone_tv));
        assertEquals("已上传2图片", text(root, R.id.personal_pic_tv));
        assertEquals("小王", SKApplication.getUserModel().getUser().getName());
    }

    @Test
    public void anEditedNameIsSentAndARefusalNamesTheField() throws Exception {
        replies.put("my/profile", PROFILE);
        ProfileModifyActivity act = open();
        act.findViewById(R.id.personal_name_llt).performClick();
        dialog().getInputEditText().setText("小李");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        passTime();
        // Reads the opening my/profile request first, because the edit request is sent after it.
        body(server, "my/profile");
        assertEquals("{\"name\":\"小李\"}", body(server, "my/profile/edit"));
        // No reply is registered for my/profile/edit, so the edit fails and the dialog names the
        // name field.
        assertEquals("抱歉，名字修改失败。请稍后再试！", dialog().getContentView().getText().toString());
    }

    @Test
    public void theChosenGenderIsSentCountingFromOne() throws Exception {
        replies.put("my/profile", PROFILE);
        replies.put("my/profile/edit", "{\"status\":0}");
        ProfileModifyActivity act = open();
        act.findViewById(R.id.personal_gender_llt).performClick();
        assertEquals("男", dialog().getItems().get(0).toString());
        // The first item is the male label and the body carries gender 1, so list positions are
        // sent counting from one.
        row(dialog().getRecyclerView(), 0).performClick();
        passTime();
        body(server, "my/profile");
        assertEquals("{\"gender\":1}", body(server, "my/profile/edit"));
        body(server, "my/profile");
    }

    @Test
    public void aProfileThatCannotBeLoadedClosesTheScreenAfterTheNotice() {
        // No reply is registered for my/profile, so loading fails. The screen stays open until the
        // notice's positive button is pressed.
        ProfileModifyActivity act = open();
        assertEquals("该用户信息获取失败，请稍后再试。", dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(act.isFinishing());
    }
}
