/*
 * Opens the scan result screen with a raw payload and checks that the text is shown exactly as
 * passed, neither parsed nor altered.
 */
package me.priviza.youyouyun.module.qrcoderesult;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class QrcodeResultTest extends AppTestBase {

    @Test
    public void showsTheScannedTextAsItIs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrcodeResultActivity.class)
                .putExtra(QrcodeResultActivity.KEY_QRCODE_RESULT, "WIFI:S:office;;");
        QrcodeResultActivity act = Robolectric.buildActivity(QrcodeResultActivity.class, intent).setup().get();
        assertEquals("WIFI:S:office;;", ((TextView) act.findViewById(R.id.qrcoderesult_content_tv)).getText().toString());
    }
}
