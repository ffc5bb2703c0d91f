/*
 * Static front over AdNetwork: each method passes its arguments straight to the matching AdNetwork
 * call, so callers never use the ad network directly.
 */
package com.rentebex.xjjjw.adUtils.GromoreAd;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.msdk.AdNetwork;
import com.rentebex.xjjjw.interfaces.AdRewardVideoListener;

/**
 * The app's ads, through the ad network.
 */
public class GroMoreHolder {

    public static void showSplash(FrameLayout splashFl, Runnable onEnd) {
        AdNetwork.showSplash(splashFl, onEnd);
    }

    public static void loadBanner(FrameLayout bannerFl) {
        AdNetwork.loadBanner(bannerFl);
    }

    public static void showRewardVideo(Activity activity, AdRewardVideoListener listener) {
        // Whenever AdNetwork calls back, the listener gets isVerify and isComplete as true and
        // isRef as false.
        AdNetwork.showRewardVideo(activity, () -> listener.getAward(true, true, false));
    }

    public static void destroy() {
        AdNetwork.destroy();
    }
}
