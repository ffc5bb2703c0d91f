/*
 * Gson reads the server's user data into info; NetWorkUtil.login and refreshUserInfo keep only the
 * InfoBean in Constants.sUserInfoBean, and GameFragment reads score from it. lp_count is the only
 * field with a setter, so refreshTurntableResult can change the wheel count in place without
 * loading the whole user again.
 */
package com.rentebex.xjjjw.entitys;

public class UserInfoBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String uid;
        private boolean is_new;//新用户
        /**
         * GameFragment divides this int by Constants.RATIOF before showing it in 元.
         */
        private int score;//余额
        private int piggy_wallet;//存钱罐
        private boolean wx_bind;//已绑定微信
        private int lp_count;//转盘剩余次数
        private int ad_reveal_num;//广告展示数
        private int ad_click_num;//广告点击数
        private String announce_content;//公告

        public String getUid() {
            return uid;
        }

        public boolean isIs_new() {
            return is_new;
        }

        public int getScore() {
            return score;
        }

        public int getPiggy_wallet() {
            return piggy_wallet;
        }

        public boolean isWx_bind() {
            return wx_bind;
        }

        public int getLp_count() {
            return lp_count;
        }

        public void setLp_count(int lp_count) {
            this.lp_count = lp_count;
        }

        public int getAd_reveal_num() {
            return ad_reveal_num;
        }

        public int getAd_click_num() {
            return ad_click_num;
        }

        public String getAnnounce_content() {
            return announce_content;
        }
    }
}
