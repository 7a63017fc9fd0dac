/*
 * Round-trips text through EncodingHandler.createQRCode and the ZXing reader. A plain code must
 * keep the requested 300 by 300 size and decode back to the URL, and non-ASCII text must decode
 * unchanged. A code with an 80 by 80 logo drawn into it must still decode. Runs on a bare
 * Application with native graphics so real bitmaps are drawn.
 */
package me.priviza.youyouyun.module.qrcode;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EncodingHandlerTest {

    /**
     * Copies the ARGB pixels into ZXing's luminance source and binarizes them. TRY_HARDER makes
     * the reader search more thoroughly, which matters when a logo covers part of the code.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        return new QRCodeReader().decode(binary,
                Collections.singletonMap(DecodeHintType.TRY_HARDER, (Object) Boolean.TRUE)).getText();
    }

    @Test
    public void qrCodesDecodeBackToTheirText() throws Exception {
        String url = "http://127.0.0.1/hdyx/product?pid=12&cid=3";
        Bitmap plain = EncodingHandler.createQRCode(url, 300, false);
        assertEquals(300, plain.getWidth());
        assertEquals(300, plain.getHeight());
        assertEquals(url, decode(plain));

        // The last argument is true here and false above. The test requires only that both decode,
        // not any visible difference.
        assertEquals("SK-PROFILE:张三", decode(EncodingHandler.createQRCode("SK-PROFILE:张三", 300, true)));

        Bitmap logo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        assertEquals(url, decode(EncodingHandler.createQRCode(logo, url, 360, true)));
    }
}
