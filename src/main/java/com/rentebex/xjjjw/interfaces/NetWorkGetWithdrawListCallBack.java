/*
 * Receives the WithdrawListEntity produced by a withdraw-list request.
 */
package com.rentebex.xjjjw.interfaces;

import com.rentebex.xjjjw.entitys.WithdrawListEntity;

public interface NetWorkGetWithdrawListCallBack {

    void result(WithdrawListEntity result);
}
