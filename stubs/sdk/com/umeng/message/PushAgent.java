/*
 * Stand-in for Umeng's push agent (com.umeng.message), an outside push service (see README): it
 * registers this device locally under a token of its own and receives no pushes.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

public class PushAgent {
    private static PushAgent sPushAgent;
    private String mDeviceToken;

    public static PushAgent getInstance(Context context) {
        if (sPushAgent == null) {
            sPushAgent = new PushAgent();
        }
        return sPushAgent;
    }

    public void register(UPushRegisterCallback callback) {
        if (mDeviceToken == null) {
            mDeviceToken = UUID.randomUUID().toString().replace("-", "");
        }
        callback.onSuccess(mDeviceToken);
    }

    public void onAppStart() {
        Log.i("PushAgent", "onAppStart");
    }
}
