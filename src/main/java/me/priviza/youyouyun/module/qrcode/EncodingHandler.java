/*
 * Both public forms go through encode. It asks zxing's QRCodeWriter for a bit matrix of exactly
 * the requested size and copies it pixel by pixel into an ARGB_8888 bitmap; the logo form then
 * paints over the centre. Encoding failures reach the caller as WriterException.
 */
package me.priviza.youyouyun.module.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes square QR code bitmaps, black on white.
 */
public class EncodingHandler {

    /**
     * @param noMargin true leaves out the white border around the code
     */
    public static Bitmap createQRCode(String content, int size, boolean noMargin) throws WriterException {
        return encode(content, size, noMargin, ErrorCorrectionLevel.M);
    }

    /**
     * As the other form, with the logo drawn in the middle at a fifth of the size; the code
     * then uses the highest error correction so it still reads.
     */
    public static Bitmap createQRCode(Bitmap logo, String content, int size, boolean noMargin) throws WriterException {
        Bitmap bitmap = encode(content, size, noMargin, ErrorCorrectionLevel.H);
        if (logo != null) {
            // For example, size 500 gives a 100-pixel logo with left and top at 200, covering 200
            // to 300. The logo is scaled into that square.
            int logoSize = size / 5;
            int left = (size - logoSize) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        return bitmap;
    }

    private static Bitmap encode(String content, int size, boolean noMargin, ErrorCorrectionLevel level)
            throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII text, such as Chinese, be encoded as it is.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        // Without this hint, zxing keeps its default quiet zone inside the requested size.
        if (noMargin) {
            hints.put(EncodeHintType.MARGIN, 0);
        }
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Pixels are stored row by row at index y*size+x, so size 200 needs 40000 entries.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
