/*
 * Opens the authentication screen and compares its image bitmap with a QR code built from the face
 * verification URL at the x400 size.
 */
package me.priviza.youyouyun.module.authentication;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import me.priviza.youyouyun.AppTestBase;
import me.priviza.youyouyun.R;
import me.priviza.youyouyun.module.Screens;
import me.priviza.youyouyun.module.qrcode.EncodingHandler;
import me.priviza.youyouyun.util.HtmlUrlUtils;
import me.priviza.youyouyun.util.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuthenticationTest extends AppTestBase {

    @Test
    public void showsTheQrCodeOfTheFaceVerificationPage() throws Exception {
        Screens.signIn("\"userid\":\"7\",\"companyId\":\"3\"");
        AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.authentication_face_iv)).getDrawable()).getBitmap();
        // Both codes use the same URL, size and false flag, so sameAs must find equal pixels;
        // native graphics mode gives real bitmaps to compare.
        assertTrue(shown.sameAs(EncodingHandler.createQRCode(HtmlUrlUtils.getURL_HD_Verify_Face(), UIHelper.getPixel(R.dimen.x400), false)));
    }
}
