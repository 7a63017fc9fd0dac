/*
 * Measures folders recursively and formats byte counts for display, and empties the external
 * cache, a given folder or every preference file. Deletion removes files but leaves the folder
 * trees in place.
 */
package me.priviza.youyouyun.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Sizes and clears the app's caches.
 */
public class CacheManager {

    /**
     * Total bytes of the files under a folder; 0 when it does not exist.
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a plain file, a missing path or an unreadable folder; only a
        // plain file then counts its length.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Bytes as text in KB, MB, GB or TB with two decimals; under 1 KB gives "0KB".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = kiloByte;
        int unit = 0;
        // Divides by 1024 per unit and stops at TB. For example, 5,242,880 bytes is 5120 KB, then
        // 5 MB, giving "5.00MB"; 1536 bytes give "1.50KB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }

    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    /**
     * Clears every preference file of the app, in memory as well as on disk.
     */
    public static void cleanSharedPreference(Context context) {
        File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName();
            if (name.endsWith(".xml")) {
                // Clearing through getSharedPreferences also empties any instance already loaded
                // in memory, which deleting the file would not. For example, "settings.xml" gives
                // the name "settings". commit writes synchronously, and the files stay, empty.
                context.getSharedPreferences(name.substring(0, name.length() - 4), Context.MODE_PRIVATE)
                        .edit().clear().commit();
            }
        }
    }

    /**
     * Deletes the files inside a folder, recursively, keeping the folders.
     */
    private static void deleteFilesByDirectory(File directory) {
        // getExternalCacheDir can return null, which arrives here.
        if (directory == null) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteFilesByDirectory(f);
            } else {
                // The delete result is ignored, so a file that cannot be removed stays where it
                // is.
                f.delete();
            }
        }
    }
}
