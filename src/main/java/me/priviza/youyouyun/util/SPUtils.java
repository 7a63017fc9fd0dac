/*
 * Wraps one SharedPreferences instance held in a static field, so init must run before save, get,
 * contain or remove, which otherwise fail on a null sp. save picks the typed setter by the value's
 * class and get picks the getter by the default's class. A key must therefore be read back with a
 * default of the type it was saved as.
 */
package me.priviza.youyouyun.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings in one SharedPreferences file, opened by init.
 */
public class SPUtils {

    private static SharedPreferences sp;

    public static void init(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Long or Float as itself and anything else as its toString().
     */
    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else, a Double for example, is stored as text; a null value becomes the
            // string "null" through String.valueOf.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but the in-memory copy changes at once, so a get
        // right after sees the new value.
        editor.apply();
    }

    /**
     * Reads the value as the type of defaultValue, which is returned when the key is absent.
     */
    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // String or other defaults read the key as a string. Reading a key with a default of a
        // different type than it was saved as makes SharedPreferences throw ClassCastException.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static boolean contain(String key) {
        return sp.contains(key);
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
