/*
 * Reads the screen size and density from the application's display metrics on every call.
 */
package com.rentebex.xjjjw.utils;

import android.util.DisplayMetrics;

import com.rentebex.xjjjw.MyApplication;

public class DpiUtils {

    private static DisplayMetrics metrics() {
        return MyApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenDPWidth() {
        return (int) (getWidth() / metrics().density);
    }

    public static int getScreenDPHeight() {
        return (int) (getHeight() / metrics().density);
    }

    public static int dipTopx(int dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dip at density 2.75 gives
        // 27.5 + 0.5, so 28 px.
        return (int) (dip * metrics().density + 0.5f);
    }
}
