/*
 * Callbacks a red-bag dialog uses to report close, next step, success.
 */
package com.rentebex.xjjjw.interfaces;

public interface DialogGetRedBagCallBack {
    // 关闭
    void close();
    // 下一步
    void nextAction(boolean isLook);
    // 显示成功
    void showSuccess();

}
