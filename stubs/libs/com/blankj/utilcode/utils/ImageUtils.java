// Stand-in for blankj utilcode 1.3's ImageUtils (not served by any registry here): JPEG compression by quality.
package com.blankj.utilcode.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Re-encodes src as JPEG, lowering the quality from 100 in steps of 5 until it fits in maxByteSize bytes
     * (or quality 0 is reached), and returns the decoded result; null for a null or empty src.
     */
    public static Bitmap compressByQuality(Bitmap src, long maxByteSize) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        src.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxByteSize && quality > 0) {
            quality = Math.max(0, quality - 5);
            out.reset();
            src.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
