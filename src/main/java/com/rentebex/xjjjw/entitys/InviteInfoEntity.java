/*
 * Invite code, invite count and earnings in integer units; InviteDialog divides the earnings by
 * RATIOF to show yuan.
 */
package com.rentebex.xjjjw.entitys;

public class InviteInfoEntity {
    private String invite_code;//邀请码
    private int sub_num;//已邀请人数
    private int sub_money;//邀请收益

    public String getInvite_code() {
        return invite_code;
    }

    public int getSub_num() {
        return sub_num;
    }

    public int getSub_money() {
        return sub_money;
    }
}
