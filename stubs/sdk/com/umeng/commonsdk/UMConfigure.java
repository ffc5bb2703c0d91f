/*
 * Stand-in for Umeng's common SDK (com.umeng.commonsdk), an outside analytics service (see
 * README): it only records that it was set up.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean sInited = false;

    public static void preInit(Context context, String appKey, String channel) {
        Log.i("UMConfigure", "preInit " + appKey + " " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sInited = true;
        Log.i("UMConfigure", "init " + appKey + " " + channel);
    }
}
