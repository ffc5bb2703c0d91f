/*
 * Stand-in for the Bytedance AppLog game reports (com.bytedance.applog), an outside ad service
 * (see README): the reports are kept in memory and logged.
 */
package com.bytedance.applog;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GameReportHelper {
    public static final List<String> sReports = new ArrayList<>();

    public static void onEventRegister(String method, boolean isSuccess) {
        sReports.add("register " + method + " " + isSuccess);
        Log.i("GameReportHelper", "register " + method + " " + isSuccess);
    }
}
