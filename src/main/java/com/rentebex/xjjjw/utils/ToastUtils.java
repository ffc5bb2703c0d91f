/*
 * Shows short or long toasts with the application context, from any thread.
 */
package com.rentebex.xjjjw.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.rentebex.xjjjw.MyApplication;

public class ToastUtils {

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    // 子线程调用时切回主线程再弹
    private static void show(String msg, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getContext(), msg, duration).show();
        } else {
            // Calls show again on the main thread, where the first branch then runs.
            new Handler(Looper.getMainLooper()).post(() -> show(msg, duration));
        }
    }
}
