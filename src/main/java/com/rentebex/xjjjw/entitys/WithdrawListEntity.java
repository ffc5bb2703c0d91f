/*
 * Gson fills list from the withdraw options; getWithdrawList passes the parsed whole to its
 * callback without storing it.
 */
package com.rentebex.xjjjw.entitys;

import java.util.List;

public class WithdrawListEntity {
    private List<WithdrawBean> list;

    public List<WithdrawBean> getList() {
        return list;
    }

    public static class WithdrawBean {
        private String id;
        private int amount;//提现金额

        public String getId() {
            return id;
        }

        public int getAmount() {
            return amount;
        }
    }
}
