/*
 * Gson fills code, msg and data by field name; NetWorkUtil.checkUpdate opens the update dialog
 * only when data is present and app_version is above BuildConfig.VERSION_CODE.
 */
package com.rentebex.xjjjw.entitys;

public class UpdateEntity {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int app_version;//版本号
        private String apk_url;

        public int getApp_version() {
            return app_version;
        }

        public String getApk_url() {
            return apk_url;
        }
    }
}
