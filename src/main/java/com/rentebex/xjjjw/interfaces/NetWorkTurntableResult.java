/*
 * Receives a turntable draw's result as a single integer code.
 */
package com.rentebex.xjjjw.interfaces;

public interface NetWorkTurntableResult {

    void result(int ttbResultCode);

}
