/*
 * Stand-in for XXPermissions' callback (com.hjq.permissions), which no registry here serves: part
 * of the small working replacement in this folder.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * The permissions that were granted; all is true when every requested one was.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * The permissions that were denied; never is true when one of them was denied for good.
     */
    void onDenied(List<String> permissions, boolean never);
}
