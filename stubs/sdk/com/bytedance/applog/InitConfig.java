/*
 * Stand-in for the Bytedance AppLog ad-attribution SDK's config (com.bytedance.applog), an outside
 * ad service that no registry here serves (see README): it keeps the settings it is given.
 */
package com.bytedance.applog;

public class InitConfig {
    final String mAppId;
    final String mChannel;
    boolean mAutoStart;

    public InitConfig(String appId, String channel) {
        mAppId = appId;
        mChannel = channel;
    }

    /**
     * The URI, play and A/B settings are dropped in this stub. The real InitConfig keeps them for
     * the SDK.
     */
    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    public void setAbEnable(boolean abEnable) {
    }

    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
    }
}
