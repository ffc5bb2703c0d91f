/*
 * Stand-in for the Aliyun device-risk SDK's init listener (net.security.device.api), an outside
 * service that no registry here serves (see README).
 */
package net.security.device.api;

public interface SecurityInitListener {
    void onInitFinish(int code);
}
