/*
 * Ad limits read by AdConfigManager.isCanShowAd: a cap on clicks, a cap on today's installs, and
 * for the later rules a show threshold paired with a click count or a click percentage.
 */
package com.rentebex.xjjjw.entitys;

/**
 * The ad pool's limits, five rules; a 0 leaves its rule unused.
 */
public class AdInfoEntity {
    private int maxClickNum;
    private int maxDownloadNum;
    /**
     * Rule 3 checks this only for being nonzero; the clicks themselves are compared with
     * limit3_SingleMaxClickNum.
     */
    private int limit3_SingleToastClickNum;
    private int limit3_SingleMaxClickNum;
    private int limit4_ShowNum;
    /**
     * Checked only for being nonzero; the click cap limit4_MaxClickNum applies once shows reach
     * limit4_ShowNum.
     */
    private int limit4_ToastClickNum;
    private int limit4_MaxClickNum;
    private int limit5_ShowNum;
    private int limit5_ToastClickPercent;
    /**
     * A whole-number percentage. With 20 here, rule 5 blocks ads once shows reach limit5_ShowNum
     * and clicks*100/shows is at least 20; for example 10 clicks in 50 shows gives exactly 20 and
     * is blocked.
     */
    private int limit5_MaxClickPercent;

    public int getMaxClickNum() {
        return maxClickNum;
    }

    public int getMaxDownloadNum() {
        return maxDownloadNum;
    }

    public int getLimit3_SingleToastClickNum() {
        return limit3_SingleToastClickNum;
    }

    public int getLimit3_SingleMaxClickNum() {
        return limit3_SingleMaxClickNum;
    }

    public int getLimit4_ShowNum() {
        return limit4_ShowNum;
    }

    public int getLimit4_ToastClickNum() {
        return limit4_ToastClickNum;
    }

    public int getLimit4_MaxClickNum() {
        return limit4_MaxClickNum;
    }

    public int getLimit5_ShowNum() {
        return limit5_ShowNum;
    }

    public int getLimit5_ToastClickPercent() {
        return limit5_ToastClickPercent;
    }

    public int getLimit5_MaxClickPercent() {
        return limit5_MaxClickPercent;
    }
}
