package com.rentebex.xjjjw.interfaces;

public interface NetWorkGetRedBagCallBack {
    /**
     * The code flag marks success, and errorCode gives the reason when it is false.
     */
    void isSuccess(boolean code, int errorCode);
}
