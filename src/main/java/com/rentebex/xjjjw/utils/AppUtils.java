/*
 * Collects helpers for activities: window flags, the clipboard, location, installed packages and
 * the update apk. Location runs off the main thread. It picks the newest cached fix from every
 * provider, reverse-geocodes it with a Chinese locale, and hands the city and province back on the
 * UI thread. The update check builds the apk name from the package name and the version in
 * Constants.sUpdateBean. It then hands the file to DownloadUtil, which installs it or downloads it
 * first.
 */
package com.rentebex.xjjjw.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * Longitude comes first, then latitude. The city and province are the Geocoder's locality and
     * admin area, and either one may be null.
     */
    public interface LocationCallBack {
        void onLocation(double lon, double lat, String city, String province);
    }

    public static void fullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideStatusBar(Activity activity) {
        // The sticky immersive flag lets the bars come back briefly on a swipe and then hide again
        // by themselves.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static String getStringFromClipboard(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        // An empty clipboard, or one with no items, gives an empty string instead of null.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item counts; coerceToText also turns a URI or intent item into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /**
     * The newest last known location, then its city and province from the Geocoder; the
     * callback runs on the main thread, and not at all when either is missing.
     */
    public static void startGetLocation(Activity activity, LocationCallBack callBack) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        new Thread(() -> {
            try {
                Location location = null;
                // Every provider is asked, enabled or not, and the fix with the largest time wins;
                // with GPS at time 5000 ms and network at 7000 ms, the network fix is used.
                for (String provider : manager.getAllProviders()) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (location == null || last.getTime() > location.getTime())) {
                        location = last;
                    }
                }
                if (location == null) {
                    LogUtil.d("定位：没有位置信息");
                    return;
                }
                double lon = location.getLongitude();
                double lat = location.getLatitude();
                // Asks for only one match. The Geocoder takes latitude before longitude, the
                // reverse of the callback's order.
                List<Address> addresses = new Geocoder(activity, Locale.CHINA).getFromLocation(lat, lon, 1);
                if (addresses == null || addresses.isEmpty()) {
                    LogUtil.d("定位：没有地址信息");
                    return;
                }
                Address address = addresses.get(0);
                // Posted back to the UI thread so the callback can touch views directly.
                activity.runOnUiThread(() -> callBack.onLocation(lon, lat, address.getLocality(), address.getAdminArea()));
            } catch (SecurityException | IOException e) {
                LogUtil.d("定位失败：" + e.getMessage());
            }
        }).start();
    }

    /**
     * The most recently installed package other than this app.
     */
    public static PackageInfo getNewApp() {
        Context context = MyApplication.getContext();
        PackageInfo newApp = null;
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // Skips this app and keeps the package with the latest firstInstallTime; on a tie, the
            // package listed first stays. Returns null when no other package is listed.
            if (!info.packageName.equals(context.getPackageName()) && (newApp == null || info.firstInstallTime > newApp.firstInstallTime)) {
                newApp = info;
            }
        }
        return newApp;
    }

    // 新版本已下载则安装，否则下载
    public static void checkApkIsExist(Activity activity) {
        // The same name is used both to look up and to download, so a finished download is found
        // here next time; for version 15 the name is the package name plus _15.apk.
        String name = activity.getPackageName() + "_" + Constants.sUpdateBean.getApp_version() + ".apk";
        File apk = DownloadUtil.getApkFile(activity, name);
        // The path is stored as DownloadUtil's last apk first, because installApk installs only
        // that stored file.
        if (apk.exists()) {
            DownloadUtil.setApkFile(apk);
            DownloadUtil.installApk(activity);
        } else {
            ToastUtils.showToast("开始下载新版本");
            DownloadUtil.downloadApk(activity, Uri.parse(Constants.sUpdateBean.getApk_url()), name);
        }
    }
}
