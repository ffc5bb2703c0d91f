package com.rentebex.xjjjw.adUtils;

import android.widget.FrameLayout;

import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.adUtils.GromoreAd.GroMoreHolder;
import com.rentebex.xjjjw.entitys.AdInfoEntity;
import com.rentebex.xjjjw.network.NetWorkUtil;

public class AdConfigManager {
    public static boolean canSkip = false;//开屏结束后才可进入
    public static AdInfoEntity mAdInfoEntity = null;//广告池
    public static int dailyInstallTimes = 0;//今日安装次数

    /**
     * Shows the splash; at its end the splash may be skipped, and is hidden at once when the login
     * is already done.
     */
    public static void setSplashFl(FrameLayout splashFl) {
        // Runs when the splash ends.
        GroMoreHolder.showSplash(splashFl, () -> {
            // Set even without a logged-in user, so the splash can be hidden later once login is
            // done.
            canSkip = true;
            if (Constants.sUserInfoBean != null && Constants.MainActivity != null) {
                Constants.MainActivity.hideSplash();
            }
        });
    }

    public static void prepareLoadAds() {
        NetWorkUtil.getAdInfo();
    }

    /**
     * The five rules of the ad pool against the user's shown and clicked counts and today's
     * installs; a rule with a 0 in it is unused.
     */
    public static boolean isCanShowAd() {
        AdInfoEntity info = mAdInfoEntity;
        // With no ad pool yet or no user, ads are allowed.
        if (info == null || Constants.sUserInfoBean == null) {
            return true;
        }
        int show = Constants.sUserInfoBean.getAd_reveal_num();
        // Rule 5 divides only once show has reached a nonzero Limit5_ShowNum, so show is never 0
        // there. For example, 3 clicks in 50 shows is 6%, which is blocked when the max is 5.
        int click = Constants.sUserInfoBean.getAd_click_num();
        // 规则1：点击上限
        if (info.getMaxClickNum() != 0 && click >= info.getMaxClickNum()) {
            return false;
        }
        // 规则2：今日安装上限
        if (info.getMaxDownloadNum() != 0 && dailyInstallTimes >= info.getMaxDownloadNum()) {
            return false;
        }
        // 规则3：单日点击上限
        if (info.getLimit3_SingleToastClickNum() != 0 && info.getLimit3_SingleMaxClickNum() != 0
                && click >= info.getLimit3_SingleMaxClickNum()) {
            // This rule checks only that SingleToastClickNum is nonzero; the limit compared is
            // SingleMaxClickNum.
            return false;
        }
        // 规则4：展示够数后的点击上限
        if (info.getLimit4_ShowNum() != 0 && info.getLimit4_ToastClickNum() != 0 && info.getLimit4_MaxClickNum() != 0
                && show >= info.getLimit4_ShowNum() && click >= info.getLimit4_MaxClickNum()) {
            return false;
        }
        // 规则5：展示够数后的点击率上限
        return info.getLimit5_ShowNum() == 0 || info.getLimit5_ToastClickPercent() == 0 || info.getLimit5_MaxClickPercent() == 0
                || show < info.getLimit5_ShowNum() || click * 100f / show < info.getLimit5_MaxClickPercent();
    }
}
