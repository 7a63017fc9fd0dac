/*
 * Resolves folders on external storage and creates them on demand; init creates the app's folders
 * once so later saves can write into them.
 */
package me.priviza.youyouyun.util;

import android.os.Environment;

import java.io.File;

import me.priviza.youyouyun.constant.FilesPath;

public class FileUtils {

    /**
     * Prepares the public picture folder and the app's folders that screens save into.
     */
    public static void init() {
        createDir(getUnizoneDir());
        createDir(FilesPath.PHOTO_DIR);
        createDir(FilesPath.USER_DIR);
    }

    /**
     * The external storage root, e.g. /storage/emulated/0.
     */
    public static String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Public folder for the posters and QR images the user saves.
     */
    public static String getUnizoneDir() {
        return getRootDir() + "/unizone";
    }

    public static void createDir(String dir) {
        createDir(new File(dir));
    }

    public static void createDir(File dir) {
        if (!dir.exists()) {
            // mkdirs also creates missing parents. Its result is ignored, so a failure shows only
            // when a later write fails.
            dir.mkdirs();
        }
    }
}
