/*
 * Feeds decoded strings straight to CaptureActivity.onDecoded and checks the four routes it takes.
 * When started for a result, it returns the raw text in the result extra. Otherwise, a SK-PROFILE:
 * prefix opens the profile editor with the rest as userId, and an https link opens a web page with
 * isHideCommission set to 0. Any other text opens the plain result screen.
 */
package me.priviza.youyouyun.module.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.module.profilemodify.ProfileModifyActivity;
import me.priviza.youyouyun.module.qrcoderesult.QrcodeResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CaptureTest extends AppTestBase {

    @Test
    public void aDecodedCodeGoesBackToTheCallerOrOpensWhatItNames() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller only gives the capture activity a calling activity. The shadow is told about
        // that caller explicitly, and the result branch depends on it.
        caller.startActivityForResult(new Intent(caller, CaptureActivity.class), 14);
        Intent forResult = shadowOf(caller).getNextStartedActivityForResult().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, forResult).setup().get();
        shadowOf(capture).setCallingActivity(caller.getComponentName());
        capture.onDecoded("9787111");
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("9787111", shadowOf(capture).getResultIntent().getStringExtra("result"));

        // Built without an intent or caller, so the decoded text is routed instead of returned,
        // and 42 is what follows the prefix.
        Robolectric.buildActivity(CaptureActivity.class).setup().get().onDecoded("SK-PROFILE:42");
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfileModifyActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("42", profile.getStringExtra("userId"));

        Robolectric.buildActivity(CaptureActivity.class).setup().get().onDecoded("https://shop.example.com/p/55");
        // The web URL arrives as a string extra. Parsing it lets the test check the path kept from
        // the link and the added query parameter separately.
        Uri web = Uri.parse(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("KEY_WEB_URL"));
        assertEquals("/p/55", web.getPath());
        assertEquals("0", web.getQueryParameter("isHideCommission"));

        Robolectric.buildActivity(CaptureActivity.class).setup().get().onDecoded("hello");
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QrcodeResultActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("hello", shown.getStringExtra(QrcodeResultActivity.KEY_QRCODE_RESULT));
    }
}
