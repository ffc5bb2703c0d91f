/*
 * Stand-in for the Aliyun device-risk SDK (net.security.device.api), an outside service that no
 * registry here serves (see README): init reports success on the main thread, and getSession
 * answers code 10000 with a session of this device.
 */
package net.security.device.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class SecurityDevice {
    public static final int SUCCESS = 10000;
    private static SecurityDevice sInstance;
    private String mSession;

    public static SecurityDevice getInstance() {
        if (sInstance == null) {
            sInstance = new SecurityDevice();
        }
        return sInstance;
    }

    public void init(Context context, String appKey, SecurityInitListener listener) {
        mSession = appKey + "_" + UUID.randomUUID();
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinish(SUCCESS));
    }

    public SecuritySession getSession() {
        return mSession == null ? null : new SecuritySession(SUCCESS, mSession);
    }
}
