/*
 * Reads a text file packed into the installed apk's META-INF folder by opening the apk itself as a
 * zip. The text comes back decoded as UTF-8, with surrounding whitespace removed.
 */
package com.rentebex.xjjjw.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {

    /**
     * The named file from the apk's META-INF, "" when it is absent.
     */
    public static String getChannelJsonDataFromApk(Context context, String fileName) {
        // try-with-resources closes the zip on every return, the early empty one included.
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry("META-INF/" + fileName);
            if (entry == null) {
                return "";
            }
            try (InputStream in = apk.getInputStream(entry)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
            }
        } catch (IOException e) {
            // A read failure gives the same empty string as a missing entry, so callers can't tell
            // the two apart.
            LogUtil.d("渠道文件读取失败：" + e.getMessage());
            return "";
        }
    }
}
