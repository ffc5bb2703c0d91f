package com.rentebex.xjjjw.interfaces;

public interface NetWorkGetRedBagCallBack {
    /**
     * On success, value is the credited amount; otherwise it is the server's error code.
     */
    void isSuccess(boolean success, int value);
}
