/*
 * Supplies one device id per process. init finds the id and then runs the caller's next step;
 * getPhoneID finds it lazily through the application context if init has not run. The id is
 * ANDROID_ID when the system has one. Otherwise it is a random id saved in its own preferences
 * file, so it stays the same between launches.
 */
package com.rentebex.xjjjw.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.rentebex.xjjjw.MyApplication;

import java.util.UUID;

public class DeviceIdUtil {
    private static DeviceIdUtil sDeviceIdUtil;
    private String mPhoneID;

    public static DeviceIdUtil getInstance() {
        if (sDeviceIdUtil == null) {
            sDeviceIdUtil = new DeviceIdUtil();
        }
        return sDeviceIdUtil;
    }

    /**
     * Finds the device id, then calls back.
     */
    public void init(Activity activity, Runnable callBack) {
        mPhoneID = findPhoneID(activity);
        LogUtil.i("设备ID：" + mPhoneID);
        // Runs synchronously once the id is set, so the callback can read getPhoneID without
        // another lookup.
        callBack.run();
    }

    public String getPhoneID() {
        if (mPhoneID == null) {
            mPhoneID = findPhoneID(MyApplication.getContext());
        }
        return mPhoneID;
    }

    // 优先 ANDROID_ID，取不到时用保存下来的随机ID
    private String findPhoneID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        id = sp.getString("id", "");
        if (TextUtils.isEmpty(id)) {
            // A UUID without its four hyphens, which leaves 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("id", id).apply();
        }
        return id;
    }
}
