/*
 * Sets up the Umeng SDK with one app key and the channel from Constants. preInit only hands over
 * those two values. init starts the SDK for a phone with the message secret, then registers this
 * device for push. The registration result is only logged: the device token on success, or the
 * error code and text on failure.
 */
package com.rentebex.xjjjw.push;

import android.content.Context;

import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.utils.LogUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

/**
 * Umeng statistics and push.
 */
public class PushHelper {
    private static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    public static void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, Constants.Channel);
    }

    public static void init(Context context) {
        UMConfigure.init(context, APP_KEY, Constants.Channel, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
        PushAgent.getInstance(context).register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.i("友盟推送注册成功：" + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                LogUtil.i("友盟推送注册失败：" + errCode + " " + errDesc);
            }
        });
    }
}
