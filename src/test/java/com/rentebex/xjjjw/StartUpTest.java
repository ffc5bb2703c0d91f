package com.rentebex.xjjjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bytedance.applog.GameReportHelper;

import org.junit.Test;

public class StartUpTest extends AppTestBase {

    @Test
    public void appStartsWithSplashAndPermissionDialog() {
        launch();
        assertEquals(app.getPackageName(), MyApplication.ProcessName);
        assertEquals(View.VISIBLE, activity.mSplashRl.getVisibility());
        assertTrue(texts(activity.mSplashRl).contains("加载中…"));
        assertNotNull(dialog("GetPermissionDialog"));
    }

    @Test
    public void firstLaunchGrantedLogsInOnceAndHidesSplash() throws Exception {
        launch();
        click("GetPermissionDialog", R.id.permission_btn);
        answerPermissions(true, true, true);
        waitUntil(() -> activity.mSplashRl.getVisibility() == View.GONE);
        waitUntil(() -> Constants.sRedBagListBean != null && Constants.sConfigBean != null);
        assertEquals(1, server.count("/Api/ApiPv/"));
        assertEquals(1, server.count("/Api/ApiLogin"));
        assertEquals(server.token, Constants.sGameToken);
        assertEquals("10001", Constants.sUid);
        assertEquals("10001", Constants.sUserInfoBean.getUid());
        assertTrue(GameReportHelper.sReports.contains("register jl true"));
        assertNull(dialog("GetPermissionDialog"));
    }
}
