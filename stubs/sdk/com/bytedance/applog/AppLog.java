/*
 * Stand-in for the Bytedance AppLog ad-attribution SDK (com.bytedance.applog), an outside ad
 * service that no registry here serves (see README): it logs what it is told and sends nothing.
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    public static String sUserUniqueID;
    public static InitConfig sConfig;

    public static void setUserUniqueID(String id) {
        sUserUniqueID = id;
    }

    public static void init(Context context, InitConfig config) {
        sConfig = config;
        Log.i("AppLog", "init " + config.mAppId + " " + config.mChannel + " user " + sUserUniqueID);
    }
}
