/*
 * Holds the WeChat user; getWxUserInfo stops on an empty openid, otherwise it binds all three
 * fields to the account.
 */
package com.rentebex.xjjjw.entitys;

public class WxUserInfoEntity {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
