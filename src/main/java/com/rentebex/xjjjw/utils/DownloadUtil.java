/*
 * Downloads and installs apks through the system DownloadManager. downloadApk queues a file in the
 * app's external Downloads folder and waits for its completion broadcast. On success it stores
 * that file as the last apk and hands it to installApk, which opens the package installer and
 * waits for a result. sApkFile is the state these methods share: setApkFile points installApk at
 * an apk already on disk, and installApk does nothing until it is set.
 */
package com.rentebex.xjjjw.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.rentebex.xjjjw.Constants;
import com.rentebex.xjjjw.dialogs.LoadingDialog;

import java.io.File;

public class DownloadUtil {
    public static final int INSTALL_REQUEST_CODE = 7754;
    /**
     * Read by installApk; written on a successful download or through setApkFile.
     */
    private static File sApkFile;//最后下载的apk

    public static File getApkFile(Context context, String name) {
        // This is the same folder the DownloadManager request writes into, so the returned File is
        // where a download with that name lands.
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
    }

    /**
     * Downloads with the DownloadManager. On success the apk becomes the last downloaded one, the
     * promoted game is marked downloaded when it is that apk, and the install starts. On failure
     * the loading dialog shown for it closes.
     */
    public static void downloadApk(Context context, Uri uri, String name) {
        // Using the application context keeps the receiver registered after the calling activity
        // closes.
        Context app = context.getApplicationContext();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(name);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, name);
        // This id ties the later broadcast to this request.
        long downloadId = manager.enqueue(request);
        LogUtil.i("开始下载：" + name);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The completion broadcast is sent for every download, so ids of other downloads
                // are ignored.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // Unregistered before the status check, so each receiver handles its one download
                // once, whatever the outcome.
                app.unregisterReceiver(this);
                // Stays -1 when the query finds no row, and that then counts as a failure.
                int status = -1;
                try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
                    if (cursor != null && cursor.moveToFirst()) {
                        status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    }
                }
                if (status != DownloadManager.STATUS_SUCCESSFUL) {
                    ToastUtils.showToast("下载失败，请重试");
                    if (LoadingDialog.getInstance().isAdded()) {
                        LoadingDialog.getInstance().dismissAllowingStateLoss();
                    }
                    return;
                }
                sApkFile = getApkFile(app, name);
                // Marks the promoted game only when the file name is its game name plus .apk; for
                // a game named abc, the name abc.apk matches.
                if (Constants.sDownloadEntity != null && name.equals(Constants.sDownloadEntity.getData().getGame_name() + ".apk")) {
                    Constants.sDownloadEntity.setHadDownload(true);
                }
                // Installs over whichever activity is on top now, which may not be the one that
                // started the download; with none on top, installApk returns without doing
                // anything.
                installApk(Constants.TopActivity);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public static void setApkFile(File apkFile) {
        sApkFile = apkFile;
    }

    // 安装最后下载的apk，返回时 MainActivity.onActivityResult 收到 7754
    public static void installApk(Activity activity) {
        if (sApkFile == null || activity == null) {
            return;
        }
        // The authority must match a FileProvider the app declares, or getUriForFile throws; the
        // installer gets a content URI rather than a plain file path.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", sApkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Lets the installer read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, INSTALL_REQUEST_CODE);
    }
}
