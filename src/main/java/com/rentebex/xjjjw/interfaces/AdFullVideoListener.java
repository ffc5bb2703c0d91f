/*
 * Callback pair a full-screen video ad uses to report showing and finishing.
 */
package com.rentebex.xjjjw.interfaces;

public interface AdFullVideoListener {

    void show(); // 展示
    void end();  // 观看结束

}
