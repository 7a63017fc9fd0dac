/*
 * Renders content as a square QR bitmap through EncodingHandler, makes sure the photo directory
 * exists, and writes the bitmap there as a PNG, returning the new file.
 */
package me.priviza.youyouyun.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import me.priviza.youyouyun.constant.FilesPath;
import me.priviza.youyouyun.module.qrcode.EncodingHandler;

public class QrcodeUtils {

    /**
     * Side length passed to createQRCode, so every generated code has the same size.
     */
    private static final int SIZE = 600;

    /**
     * Writes a QR code of content to FilesPath.PHOTO_DIR as name.png; null if that fails.
     */
    public static File genQrcodeFile(String name, String content) {
        try {
            Bitmap bitmap = EncodingHandler.createQRCode(content, SIZE, false);
            FileUtils.createDir(FilesPath.PHOTO_DIR);
            File file = new File(FilesPath.PHOTO_DIR, name + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // The finally closes the stream even if compress throws, and any exception from
            // opening, writing or closing falls to the outer catch, which returns null.
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
