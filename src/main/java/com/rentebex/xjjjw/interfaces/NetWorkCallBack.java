/*
 * Generic outcome callback for a network request: success or fail.
 */
package com.rentebex.xjjjw.interfaces;

public interface NetWorkCallBack {
    void success();

    void fail();
}
