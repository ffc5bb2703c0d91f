/*
 * Keeps the current city and the tab's city TextView, and redraws the text whenever either one is
 * set, so the two can arrive in any order. Until a city is known, the text says the location is
 * still being found.
 */
package com.rentebex.xjjjw.uiMgr;

import android.widget.TextView;

/**
 * The red-bag group tab's city group.
 */
public class RedBagGroupManager {
    private static RedBagGroupManager sRedBagGroupManager;
    private String mCity = "";
    private TextView mCityTv;

    public static RedBagGroupManager getInstance() {
        if (sRedBagGroupManager == null) {
            sRedBagGroupManager = new RedBagGroupManager();
        }
        return sRedBagGroupManager;
    }

    public void setCity(String city) {
        mCity = city;
        showCity();
    }

    // 红包群页面创建时交给这里
    public void setCityTv(TextView cityTv) {
        mCityTv = cityTv;
        showCity();
    }

    private void showCity() {
        if (mCityTv != null) {
            mCityTv.setText(mCity.isEmpty() ? "同城红包群：定位中" : mCity + "红包群");
        }
    }
}
