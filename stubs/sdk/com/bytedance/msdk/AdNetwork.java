/*
 * Stand-in for the ad network behind the app's GroMore ads (an outside ad service, not rebuilt; see
 * README): it loads no ad, ends a splash at once and reports a reward video as watched.
 */
package com.bytedance.msdk;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class AdNetwork {
    public static int sBannerCount = 0;

    public static void showSplash(FrameLayout container, Runnable onEnd) {
        Log.i("AdNetwork", "splash: no ad");
        onEnd.run();
    }

    public static void loadBanner(FrameLayout container) {
        sBannerCount++;
        Log.i("AdNetwork", "banner: no ad");
    }

    public static void showRewardVideo(Activity activity, Runnable onRewarded) {
        Log.i("AdNetwork", "reward video: watched");
        onRewarded.run();
    }

    public static void destroy() {
        sBannerCount = 0;
    }
}
