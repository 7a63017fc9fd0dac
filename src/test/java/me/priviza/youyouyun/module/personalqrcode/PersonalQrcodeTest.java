/*
 * Opens the personal QR code screen with an id and a display name in its intent. It then checks
 * that a QR image is drawn and the name is shown, and that the first toolbar action saves the card
 * and confirms with a toast.
 */
package me.priviza.youyouyun.module.personalqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes the activity render a real bitmap into the QR image view, so the
 * drawable check has something to find.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalQrcodeTest extends AppTestBase {

    @Test
    public void theCardShowsMyCodeAndNameAndIsSaved() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalQrcodeActivity.class)
                .putExtra(PersonalQrcodeActivity.KEY_QRCODE_ID, "7").putExtra(PersonalQrcodeActivity.KEY_QRCODE_NAME, "小王");
        PersonalQrcodeActivity act = Robolectric.buildActivity(PersonalQrcodeActivity.class, intent).setup().get();
        assertNotNull(((ImageView) act.findViewById(R.id.personalqrcode_qrcode_iv)).getDrawable());
        assertEquals("小王", Screens.text(act.getWindow().getDecorView(), R.id.personalqrcode_name_tv));
        act.findViewById(R.id.toolbar_menu1_tv).performClick();
        assertEquals("已保存至相册", ShadowToast.getTextOfLatestToast());
    }
}
