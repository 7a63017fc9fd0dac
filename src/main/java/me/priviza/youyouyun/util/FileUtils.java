package me.priviza.youyouyun.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * Prepares the public picture folder; callers still create folders before writing, since
     * storage permission may come later.
     */
    public static void init() {
        createDir(getUnizoneDir());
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
            dir.mkdirs();
        }
    }
}
