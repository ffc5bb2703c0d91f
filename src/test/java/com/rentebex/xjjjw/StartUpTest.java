/*
 * Covers the launch path: MyApplication.onCreate, then MainActivity's splash, the permission
 * dialog and its denial branches, and login. It also checks how the channel is found, the back
 * key, background music, and how analytics events are filtered. Each test first sets up the
 * StubServer, permissions, shared preferences or a system service, then launches and waits on
 * splash visibility or recorded requests.
 */
package com.rentebex.xjjjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.bytedance.applog.GameReportHelper;
import com.rentebex.xjjjw.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.HttpUrl;

public class StartUpTest extends AppTestBase {

    @Test
    public void appStartsWithSplashAndPermissionDialog() {
        launch();
        // In the main process the recorded process name equals the package name.
        assertEquals(app.getPackageName(), MyApplication.ProcessName);
        assertEquals(View.VISIBLE, activity.mSplashRl.getVisibility());
        assertTrue(texts(activity.mSplashRl).contains("加载中…"));
        assertNotNull(dialog("GetPermissionDialog"));
    }

    @Test
    public void eachLaunchCountsTheDayAndOnlyTheMainProcessSetsUp() {
        // Robolectric's start was this day's first launch
        assertEquals(1, Constants.sTodayIntoTimes);
        assertEquals(0, Constants.sTodayPlayTime);
        // Running onCreate again counts a second launch today and loads the stored play time of
        // 60000 ms.
        SharedPreferencesUtil.putLong("today_total_time", 60000);
        app.onCreate();
        assertEquals(2, SharedPreferencesUtil.getInt("TodayIntoTimes", 0));
        assertEquals(60000, Constants.sTodayPlayTime);
        // A stored last_day other than today's resets the day: the launch count goes back to 1 and
        // the play time to 0.
        SharedPreferencesUtil.putInt("last_day", 20200101);
        app.onCreate();
        assertEquals(1, SharedPreferencesUtil.getInt("TodayIntoTimes", 0));
        assertEquals(0, Constants.sTodayPlayTime);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // When the process list names this pid with the ":push" suffix, onCreate records that name
        // and skips the daily count, which stays at 1.
        shadowOf(manager).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName() + ":push", Process.myPid(), null)));
        app.onCreate();
        assertEquals(app.getPackageName() + ":push", MyApplication.ProcessName);
        assertEquals(1, SharedPreferencesUtil.getInt("TodayIntoTimes", 0));
    }

    @Test
    public void musicPausesInTheBackgroundAndStartsAgainInFront() throws Exception {
        play();
        // sBgmMp is read by name from MyApplication.
        MediaPlayer music = ReflectionHelpers.getStaticField(MyApplication.class, "sBgmMp");
        assertTrue(music.isPlaying());
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // Marking the process cached is enough for a check running on the main looper to pause the
        // music within 200 ms.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(music.isPlaying());
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        MediaPlayer again = ReflectionHelpers.getStaticField(MyApplication.class, "sBgmMp");
        assertTrue(again.isPlaying());
        // Coming back to the foreground starts a new player, and the old one ends up released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void firstLaunchGrantedLogsInOnceAndHidesSplash() throws Exception {
        launch();
        click("GetPermissionDialog", R.id.permission_btn);
        // One answer per requested permission; granting all three lets the app log in once and
        // take its token and uid from the server.
        answerPermissions(true, true, true);
        waitUntil(() -> activity.mSplashRl.getVisibility() == View.GONE);
        waitUntil(() -> Constants.sRedBagListBean != null && Constants.sConfigBean != null);
        assertEquals(1, server.count("/Api/ApiPv/"));
        assertEquals(1, server.count("/Api/ApiLogin"));
        assertEquals(server.token, Constants.sGameToken);
        assertEquals("10001", Constants.sUid);
        assertTrue(GameReportHelper.sReports.contains("register jl true"));
        assertNull(dialog("GetPermissionDialog"));
    }

    @Test
    public void loginWaitsForTheTokenWhenTheSessionComesFirst() throws Exception {
        launch();
        waitUntil(() -> MyApplication.hadGetAliToken);
        // The real sleep gives a login request time to show up if the app sent one before the
        // permissions were granted.
        Thread.sleep(200);
        assertEquals(0, server.count("/Api/ApiLogin"));
        click("GetPermissionDialog", R.id.permission_btn);
        answerPermissions(true, true, true);
        waitUntil(() -> activity.mSplashRl.getVisibility() == View.GONE);
        assertEquals(1, server.count("/Api/ApiLogin"));
    }

    @Test
    public void deniedPermissionsAreReportedAndAskedAgain() throws Exception {
        launch();
        click("GetPermissionDialog", R.id.permission_btn);
        // With rationale reported for every permission, a denial counts as "ask again", so isNever
        // stays false.
        for (String permission : Constants.Permissions) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        answerPermissions(false, false, true);
        assertTrue(MobclickAgent.sEvents.containsAll(Arrays.asList("Store_Permissions_Fail", "Tel_Permissions_Fail")));
        assertFalse(MobclickAgent.sEvents.contains("Position_Permissions_Fail"));
        assertFalse(activity.isNever);
        click("GetPermissionDialog", R.id.permission_btn);
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        // No token request goes out while any permission is still denied.
        assertEquals(0, server.count("/Api/ApiToken"));
        answerPermissions(true, true, true);
        waitUntil(() -> activity.mSplashRl.getVisibility() == View.GONE);
    }

    @Test
    public void permissionsDeniedForGoodOpenTheSettingsAndAreAskedOnReturn() throws Exception {
        launch();
        click("GetPermissionDialog", R.id.permission_btn);
        // The third permission is denied with no rationale set, which the app treats as denied for
        // good: isNever becomes true.
        answerPermissions(true, true, false);
        assertTrue(MobclickAgent.sEvents.contains("Position_Permissions_Fail"));
        assertFalse(MobclickAgent.sEvents.contains("Store_Permissions_Fail"));
        assertTrue(activity.isNever);
        click("GetPermissionDialog", R.id.permission_btn);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(1025, settings.requestCode);
        grantAll();
        // The app rechecks permissions on returning from settings even with RESULT_CANCELED, the
        // code that screen gives back, and then carries on.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> activity.mSplashRl.getVisibility() == View.GONE);
    }

    @Test
    public void laterLaunchWithPermissionsSkipsTheDialog() throws Exception {
        grantAll();
        SharedPreferencesUtil.putBoolean("isFirst", false);
        launch();
        assertNull(dialog("GetPermissionDialog"));
        assertTrue(MobclickAgent.sEvents.contains("Check_Permissions_Success"));
        waitUntil(() -> Constants.sUserInfoBean != null);
    }

    @Test
    public void channelComesFromTheApkFileThenTheClipboardThenTheDefault() throws Exception {
        File apk = new File(app.getCacheDir(), "channel.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            // The channel file inside the package zip is read first; pointing sourceDir at this
            // file makes the app find "apk_qd".
            zip.putNextEntry(new ZipEntry("META-INF/channel_file"));
            zip.write("{\"qd\":\"apk_qd\"}".getBytes(StandardCharsets.UTF_8));
        }
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "hbGame#clip_qd#7"));
        String sourceDir = app.getApplicationInfo().sourceDir;
        app.getApplicationInfo().sourceDir = apk.getPath();
        launch();
        assertEquals("apk_qd", Constants.Channel);
        app.getApplicationInfo().sourceDir = sourceDir;
        launch();
        // With the real sourceDir back, the clipboard text supplies the channel, the part after
        // the first '#'.
        assertEquals("clip_qd", Constants.Channel);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "hbGame#"));
        launch();
        // A clipboard text with nothing after '#' falls back to base_channel.
        assertEquals("base_channel", Constants.Channel);
    }

    @Test
    public void webInfoGoesWithTheRequests() throws Exception {
        launch();
        waitUntil(() -> serverEvents().contains("Show_Permission_Dialog"));
        HttpUrl request = server.last("/Api/ApiEvent");
        // Screen width and height come from Robolectric's default 320 by 470 dp display.
        assertEquals("320", request.queryParameter("w"));
        assertEquals("470", request.queryParameter("h"));
        assertEquals("android", request.queryParameter("os"));
        assertEquals(Build.MODEL, request.queryParameter("model"));
        assertEquals(Build.VERSION.RELEASE, request.queryParameter("os_ver"));
        assertEquals("534.30", request.queryParameter("webkit"));
    }

    @Test
    public void announcementShowsTheUnusableDialogUntilExit() throws Exception {
        server.announce = "系统维护中，暂停提现";
        play();
        // A non-empty announcement opens UnusableDialog with that text, and the exit button
        // dismisses it.
        assertEquals("系统维护中，暂停提现", text("UnusableDialog", R.id.content_tv));
        click("UnusableDialog", R.id.exit);
        assertNull(dialog("UnusableDialog"));
    }

    @Test
    public void backKeyWaitsForTheSplashThenNeedsTwoPresses() throws Exception {
        server.wxBind = true;
        grantAll();
        SharedPreferencesUtil.putBoolean("isFirst", false);
        launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // While the splash is up the back key is consumed without a toast.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertNull(ShadowToast.getLatestToast());
        waitUntil(() -> activity.mSplashRl.getVisibility() == View.GONE);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The second press after the toast finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void analyticsEventsAreFilteredAndLevelsSentToTheServer() throws Exception {
        Map<String, Object> level3 = new HashMap<>();
        level3.put("level", "3");
        Map<String, Object> level9 = new HashMap<>();
        level9.put("level", "9");
        // SignOk goes nowhere, PassLevel only to analytics, and Level with level 3 reaches the
        // server as "Level3".
        MyApplication.sendUMEvent("SignOk");
        MyApplication.sendUMEvent("PassLevel", level9);
        MyApplication.sendUMEvent("Level", level3);
        MyApplication.sendUMEvent("Home");
        waitUntil(() -> serverEvents().size() == 2);
        Thread.sleep(200);
        // The server events are compared as a set because requests can arrive in any order; the
        // analytics list keeps call order.
        assertEquals(new HashSet<>(Arrays.asList("Level3", "Home")), new HashSet<>(serverEvents()));
        assertEquals(Arrays.asList("PassLevel {level=9}", "Level {level=3}", "Home"), MobclickAgent.sEvents);
    }
}
