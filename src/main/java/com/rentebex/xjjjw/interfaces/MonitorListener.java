/*
 * Monitor events: accessibility opened, collection finished with a time, or error.
 */
package com.rentebex.xjjjw.interfaces;

public interface MonitorListener {
    void opened(); // 辅助功能被打开

    void finish(Long time); // 红包领取结束

    void error(String errorMsg);
}
