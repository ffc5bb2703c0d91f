/*
 * Wraps one preferences file held in a static field. init has to run before any getter or setter,
 * or they throw a NullPointerException on the unset field.
 */
package com.rentebex.xjjjw.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static SharedPreferences sSp;

    public static void init(Context context, String name, int mode) {
        sSp = context.getSharedPreferences(name, mode);
    }

    public static int getInt(String key, int defValue) {
        return sSp.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background, but the new value can be read at once from the
        // same instance.
        sSp.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sSp.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sSp.edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sSp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sSp.edit().putBoolean(key, value).apply();
    }
}
