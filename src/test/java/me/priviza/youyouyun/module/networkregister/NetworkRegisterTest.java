/*
 * Tests the network registration form and the bank card screen, both of which return their data as
 * an activity result. open passes which parts the form needs (owner name and ID, photos) and a
 * JSON array of photo paths to restore. submitted taps a submit button and checks the latest
 * toast. pickFromAlbum walks through the permission, the source dialog and the album result to
 * give a slot a picture, and the upload reply then supplies that picture's token.
 */
package me.priviza.youyouyun.module.networkregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NetworkRegisterTest extends AppTestBase {

    private NetworkRegisterActivity open(boolean idInfo, boolean photo, String paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkRegisterActivity.class)
                .putExtra(NetworkRegisterActivity.KEY_ISNEED_IDINFO, idInfo)
                .putExtra(NetworkRegisterActivity.KEY_ISNEED_PHOTO, photo)
                .putExtra(NetworkRegisterActivity.KEY_PATH, paths);
        return Robolectric.buildActivity(NetworkRegisterActivity.class, intent).setup().get();
    }

    private static void submitted(Activity act, int button, String toast) {
        act.findViewById(button).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Picks a small picture from the album for the slot behind button. */
    private void pickFromAlbum(Activity act, int button) throws Exception {
        // An empty temp file is enough as the picture, and its absolute path ends up in the
        // returned path list.
        File picture = File.createTempFile("card", ".jpg");
        new FileOutputStream(picture).close();
        // The permission is granted before the click, since the album route needs it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        act.findViewById(button).performClick();
        // Row 1 of the source dialog is taken as the album choice.
        Screens.row(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), 1).performClick();
        Intent album = shadowOf(act).getNextStartedActivity();
        // Feeds the started album intent back as a successful result carrying the file's Uri.
        shadowOf(act).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        passTime();
    }

    @Test
    public void theOwnersNameAndIdAreCheckedThenReturned() {
        NetworkRegisterActivity act = open(true, false, null);
        // The checks run in order: an empty name, then a name that is too short, then a malformed
        // ID, each with its own toast.
        submitted(act, R.id.china_telecom_submit_btn, "请输入机主姓名");
        ((EditText) act.findViewById(R.id.china_telecom_name_et)).setText("王");
        // A one-character name is rejected.
        submitted(act, R.id.china_telecom_submit_btn, "请输入正确的机主姓名");
        ((EditText) act.findViewById(R.id.china_telecom_name_et)).setText("王小明");
        ((EditText) act.findViewById(R.id.china_telecom_id_card_et)).setText("1234");
        submitted(act, R.id.china_telecom_submit_btn, "请输入正确的身份证号码");
        ((EditText) act.findViewById(R.id.china_telecom_id_card_et)).setText("11010519491231002X");
        // A valid 18-character ID ending in X passes, and the form returns the name and ID as
        // extras.
        act.findViewById(R.id.china_telecom_submit_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("王小明", shadowOf(act).getResultIntent().getStringExtra(NetworkRegisterActivity.KEY_REGISTER_NAME));
        assertEquals("11010519491231002X", shadowOf(act).getResultIntent().getStringExtra(NetworkRegisterActivity.KEY_REGISTER_ID_CARD));
    }

    @Test
    public void anUploadedPhotoReturnsItsTokenAndRestoredOnesReturnEmpty() throws Exception {
        // Two restored server URLs and an empty third entry. The third entry is the hand-held
        // photo slot that the test fills later.
        NetworkRegisterActivity act = open(false, true, "[\"http://s/f.jpg\",\"http://s/r.jpg\",\"\"]");
        // The restored paths do not count as a hand-held photo, because that slot is the empty
        // third entry.
        submitted(act, R.id.china_telecom_submit_btn, "请先上传手持身份证照");
        replies.put("picture/upload", "{\"status\":0,\"result\":{\"token\":\"tk3\"}}");
        pickFromAlbum(act, R.id.china_telecom_hand_btn);
        act.findViewById(R.id.china_telecom_submit_btn).performClick();
        Intent result = shadowOf(act).getResultIntent();
        // A restored photo has no upload token, so its extra is empty. The newly uploaded hand
        // photo returns the token from the reply.
        assertEquals("", result.getStringExtra(NetworkRegisterActivity.KEY_REGISTER_PHOTO_FRONT));
        assertEquals("tk3", result.getStringExtra(NetworkRegisterActivity.KEY_REGISTER_PHOTO_HAND));
        // The path list keeps the two restored URLs and puts the local file path in the third
        // place.
        assertTrue(result.getStringExtra(NetworkRegisterActivity.KEY_PATH).startsWith("[\"http://s/f.jpg\",\"http://s/r.jpg\",\"/"));
    }

    @Test
    public void aBankCardFrontIsRequiredAndItsTokenReturned() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkBankActivity.class);
        NetworkBankActivity act = Robolectric.buildActivity(NetworkBankActivity.class, intent).setup().get();
        submitted(act, R.id.network_bank_submit_btn, "请上传银行卡正面");
        replies.put("picture/upload", "{\"status\":0,\"result\":{\"token\":\"bk1\"}}");
        pickFromAlbum(act, R.id.network_bank_flt);
        act.findViewById(R.id.network_bank_submit_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // The bank screen returns its front-side token under token1.
        assertEquals("bk1", shadowOf(act).getResultIntent().getStringExtra("token1"));
    }
}
