/*
 * Stand-in for Umeng push's register callback (com.umeng.message.api), an outside push service
 * (see README).
 */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
