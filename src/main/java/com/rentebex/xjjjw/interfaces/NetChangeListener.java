/*
 * Notified when network connectivity is gained or lost.
 */
package com.rentebex.xjjjw.interfaces;

public interface NetChangeListener {
    void onConnect();
    void onDisConnect();
}
