/*
 * Covers the flows that follow start-up. These are the version check and update download, and the
 * location that names the city group. They also include loading and applying the ad limits, the
 * piggy bank, and the trial game from download to withdrawal. Each test drives MainActivity
 * through Robolectric shadows for the download manager, location, package manager and toasts.
 * Before play(), each test sets fields on the shared server to choose its answers. The download
 * helpers read the newest DownloadManager request and send its completion broadcast, which is how
 * DownloadUtil's receiver gets reached.
 */
package com.rentebex.xjjjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rentebex.xjjjw.adUtils.AdConfigManager;
import com.rentebex.xjjjw.entitys.AdInfoEntity;
import com.rentebex.xjjjw.entitys.UserInfoBean;
import com.rentebex.xjjjw.utils.DownloadUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AfterLoginTest extends AppTestBase {

    /** The host's geocoder: this test's location is in Shenzhen. */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("深圳市");
            address.setAdminArea("广东省");
            return Collections.singletonList(address);
        }
    }

    // the DownloadManager's last request
    private long lastDownload() {
        // Read by reflection from a static field of ShadowDownloadManager and used as the id of
        // the newest queued request, so it only means something after a download has started.
        return ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "queueCounter");
    }

    private String downloadUri() {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns the Uri of that request, which tests compare with server.url() plus an apk path.
        return shadowOf(shadowOf(manager).getRequest(lastDownload())).getUri().toString();
    }

    // the DownloadManager reports the last download ended with the given status
    private void finishDownload(int status) {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The status set here is what DownloadUtil's cursor query reads, and the broadcast carries
        // the id its receiver filters on. Idling then lets the receiver's toast, dialog changes
        // and install run.
        shadowOf(shadowOf(manager).getRequest(lastDownload())).setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, lastDownload()));
        idle();
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are the same and the meta state is 0; the event goes
        // straight to the view rather than through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    @Test
    public void newerVersionShowsTheUpdateDialogWhichDownloadsOrCancels() throws Exception {
        // 15 is expected to be newer than the running version, so the update dialog appears.
        server.latestVersion = 15;
        play();
        waitUntil(() -> dialog("UpdateDialog") != null);
        assertEquals("最新版本：15", text("UpdateDialog", R.id.newVersionTv));
        // No apk with that name exists yet, so checkApkIsExist takes its download branch and
        // requests the server's apk for version 15.
        click("UpdateDialog", R.id.updateTv);
        assertEquals(server.url() + "apk/xjjjw_15.apk", downloadUri());
        // Cancel is expected to close the dialog even after a download has started.
        click("UpdateDialog", R.id.cancelTv);
        assertNull(dialog("UpdateDialog"));
    }

    @Test
    public void downloadedUpdateInstalls() throws Exception {
        server.latestVersion = 15;
        play();
        // An empty file at the name checkApkIsExist builds, the package name plus _15.apk, sends
        // the update click down the install branch with no download.
        assertTrue(DownloadUtil.getApkFile(app, app.getPackageName() + "_15.apk").createNewFile());
        waitUntil(() -> dialog("UpdateDialog") != null);
        click("UpdateDialog", R.id.updateTv);
        ShadowActivity.IntentForResult install = shadowOf(activity).getNextStartedActivityForResult();
        // 7754 is DownloadUtil.INSTALL_REQUEST_CODE.
        assertEquals(7754, install.requestCode);
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
    }

    @Test
    public void noNewerVersionShowsNoDialog() throws Exception {
        play();
        // Waits for exactly one version request, then gives the looper one more second so a late
        // dialog would still be caught.
        waitUntil(() -> server.count("/Api/ApiVersion") == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(dialog("UpdateDialog"));
    }

    @Test
    @Config(shadows = ShenzhenGeocoder.class)
    public void locationNamesTheCityGroup() throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.54);
        location.setLongitude(114.06);
        // The current time makes this the newest last-known fix, so startGetLocation picks it; the
        // shadow geocoder ignores the coordinates themselves.
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        play();
        waitUntil(() -> "深圳市".equals(Constants.City));
        // The group text is the city followed by 红包群, as RedBagGroupManager builds it.
        assertEquals("深圳市红包群", ((TextView) activity.findViewById(R.id.city_group_tv)).getText().toString());
    }

    @Test
    public void adPoolIsLoadedAfterLogin() throws Exception {
        // These server ad rules are expected to reach AdConfigManager.mAdInfoEntity after
        // start-up.
        server.adInfo = "{\"maxClickNum\":5,\"limit5_ShowNum\":20}";
        play();
        waitUntil(() -> AdConfigManager.mAdInfoEntity != null);
        assertEquals(5, AdConfigManager.mAdInfoEntity.getMaxClickNum());
        assertEquals(20, AdConfigManager.mAdInfoEntity.getLimit5_ShowNum());
    }

    private boolean canShowAd(String rules, int shown, int clicked) {
        AdConfigManager.mAdInfoEntity = new Gson().fromJson(rules, AdInfoEntity.class);
        // Builds the user's counts as JSON: shown 100 and clicked 4 give
        // {"info":{"ad_reveal_num":100,"ad_click_num":4}}.
        Constants.sUserInfoBean = new Gson().fromJson("{\"info\":{\"ad_reveal_num\":" + shown + ",\"ad_click_num\":" + clicked + "}}", UserInfoBean.class).getInfo();
        return AdConfigManager.isCanShowAd();
    }

    @Test
    public void adRulesLimitClicksInstallsAndClickRateAndZeroLeavesARuleUnused() {
        // A maximum of 5 clicks allows 4 clicks and blocks at 5.
        assertTrue(canShowAd("{\"maxClickNum\":5}", 100, 4));
        assertFalse(canShowAd("{\"maxClickNum\":5}", 100, 5));
        // With two installs today, a daily maximum of 2 blocks and 3 allows. The count stays 2 for
        // the later checks, whose rules leave the download maximum unset.
        AdConfigManager.dailyInstallTimes = 2;
        assertFalse(canShowAd("{\"maxDownloadNum\":2}", 0, 0));
        assertTrue(canShowAd("{\"maxDownloadNum\":3}", 0, 0));
        // With a toast count set, the third rule blocks at its maximum of 4 clicks. Without it,
        // the next line expects the same 4 clicks to pass, so a zero field turns the rule off.
        assertFalse(canShowAd("{\"limit3_SingleToastClickNum\":2,\"limit3_SingleMaxClickNum\":4}", 0, 4));
        assertTrue(canShowAd("{\"limit3_SingleMaxClickNum\":4}", 0, 4));
        String rule4 = "{\"limit4_ShowNum\":10,\"limit4_ToastClickNum\":2,\"limit4_MaxClickNum\":3}";
        // Rule four is expected to apply from 10 shows on: 9 shows with 3 clicks pass, while 10
        // shows with 3 clicks are blocked.
        assertTrue(canShowAd(rule4, 9, 3));
        assertFalse(canShowAd(rule4, 10, 3));
        String rule5 = "{\"limit5_ShowNum\":10,\"limit5_ToastClickPercent\":10,\"limit5_MaxClickPercent\":20}";
        // Rule five works in percent of shows: 1 of 10 is 10% and passes, 2 of 10 is 20% and is
        // blocked. Without a toast percent, even 5 of 10 passes.
        assertTrue(canShowAd(rule5, 10, 1));
        assertFalse(canShowAd(rule5, 10, 2));
        assertTrue(canShowAd("{\"limit5_ShowNum\":10,\"limit5_MaxClickPercent\":20}", 10, 5));
    }

    @Test
    public void piggyBankCountsDownThenHoldsMoneyMovesAndClaims() throws Exception {
        play();
        TextView time = activity.mCQGFloatLayout.findViewById(R.id.cqg_time_tv);
        // Before any money arrives, the piggy bank shows an HH:mm:ss countdown.
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        // a lucky-wheel red bag of 0.20元 puts a quarter of it in the piggy bank
        waitUntil(() -> Constants.sRedBagListBean != null);
        openWheel();
        spin(4);
        click("SuperGetRedBagDialog", R.id.get_btn);
        View piggy = activity.mCQGFloatLayout;
        waitUntil(() -> piggy.findViewById(R.id.cqg_mark).getVisibility() == View.VISIBLE);
        // the countdown stops while there is money to claim
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("可领取", time.getText().toString());
        float x = piggy.getX();
        float y = piggy.getY();
        // A down at (500, 800) and a move to (470, 760) is a drag of -30 in x and -40 in y.
        // Holding 150 ms before lifting keeps it from counting as a tap, so no PigDialog opens.
        touch(piggy, MotionEvent.ACTION_DOWN, 500, 800);
        touch(piggy, MotionEvent.ACTION_MOVE, 470, 760);
        Thread.sleep(150);
        touch(piggy, MotionEvent.ACTION_UP, 470, 760);
        assertNull(dialog("PigDialog"));
        assertEquals(x - 30, piggy.getX(), 0.1);
        // y is checked only after a pause and resume, so the dragged position is expected to
        // survive them.
        controller.pause().resume();
        assertEquals(y - 40, piggy.getY(), 0.1);
        // A down and up on the same point counts as a tap and opens the piggy bank dialog with a
        // quarter of 0.20元.
        touch(piggy, MotionEvent.ACTION_DOWN, 470, 760);
        touch(piggy, MotionEvent.ACTION_UP, 470, 760);
        assertEquals("0.05元", text("PigDialog", R.id.pig_money_tv));
        click("PigDialog", R.id.pig_get_btn);
        waitUntil(() -> dialog("PigDialog") == null);
        // Claiming is expected to raise the score to 2500, hide the money mark and bring the
        // countdown back.
        waitUntil(() -> Constants.sUserInfoBean.getScore() == 2500);
        assertEquals("存钱罐已领取到余额", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, piggy.findViewById(R.id.cqg_mark).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void trialGameDownloadsInstallsAndWithdraws() throws Exception {
        play();
        // The trial float is expected to appear some time after start-up, so the test waits for it
        // instead of reading it at once.
        waitUntil(() -> activity.mHBFloatLayout != null);
        View trial = activity.mHBFloatLayout;
        // A tap with no movement at (10, 10) opens the trial dialog.
        touch(trial, MotionEvent.ACTION_DOWN, 10, 10);
        touch(trial, MotionEvent.ACTION_UP, 10, 10);
        waitUntil(() -> dialog("DownloadSuperGetRedBagDialog") != null);
        String tag = "DownloadSuperGetRedBagDialog";
        assertEquals("试玩《开心消消》领红包", text(tag, R.id.game_name_tv));
        click(tag, R.id.download_btn);
        // The loading dialog stays up until DownloadUtil's receiver reports the result.
        assertNotNull(dialog("LoadingDialog"));
        // a failed download leaves the user on the trial dialog, which downloads again
        finishDownload(DownloadManager.STATUS_FAILED);
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(dialog("LoadingDialog"));
        assertEquals("下载试玩", text(tag, R.id.download_btn));
        click(tag, R.id.download_btn);
        assertNotNull(dialog("LoadingDialog"));
        // The retry is a new request, so lastDownload now names it and its Uri is the game apk.
        assertEquals(server.url() + "apk/game.apk", downloadUri());
        finishDownload(DownloadManager.STATUS_SUCCESSFUL);
        // The downloaded file is expected to be the game name plus .apk, which is the match
        // DownloadUtil uses to mark sDownloadEntity.
        assertTrue(Constants.sDownloadEntity.isHadDownload());
        ShadowActivity.IntentForResult install = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7754, install.requestCode);
        // back from the installer, the game not installed
        shadowOf(activity).receiveResult(install.intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> dialog("LoadingDialog") == null && "立即安装".equals(text(tag, R.id.download_btn)));
        // After a cancelled install, the button offers to install again and has to stay enabled.
        assertTrue(view(tag, R.id.download_btn).isEnabled());
        click(tag, R.id.download_btn);
        install = shadowOf(activity).getNextStartedActivityForResult();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.happygame";
        // A first install time of now makes this the latest package other than the app, which is
        // what AppUtils.getNewApp returns.
        game.firstInstallTime = System.currentTimeMillis();
        shadowOf(app.getPackageManager()).installPackage(game);
        shadowOf(activity).receiveResult(install.intent, Activity.RESULT_OK, null);
        // RESULT_OK with the package present is expected to switch the button to withdrawal and
        // tell the server the trial game is installed.
        waitUntil(() -> "立即提现".equals(text(tag, R.id.download_btn)) && server.tryoutInstalled);
        click(tag, R.id.download_btn);
        click("TryoutWithdrawDialog", R.id.open);
        // Withdrawing is expected to remove the trial float from its parent and confirm with a
        // toast.
        waitUntil(() -> trial.getParent() == null);
        assertEquals("试玩红包已提现到微信", ShadowToast.getTextOfLatestToast());
    }
}
