/*
 * Holds the promoted game: code and msg beside the game's link, name and package name.
 */
package com.rentebex.xjjjw.entitys;

/**
 * The promoted game to try; hadDownload is set here once its apk has been downloaded.
 */
public class DownloadEntity {
    private int code;
    private String msg;
    private DataBean data;
    /**
     * Written through setHadDownload. DownloadSuperGetRedBagDialog reads it to choose between 下载试玩
     * and 立即安装.
     */
    private boolean hadDownload;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public boolean isHadDownload() {
        return hadDownload;
    }

    public void setHadDownload(boolean hadDownload) {
        this.hadDownload = hadDownload;
    }

    public static class DataBean {
        private String link;
        private String game_name;
        private String package_name;

        public String getLink() {
            return link;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getPackage_name() {
            return package_name;
        }
    }
}
