/*
 * Callback receiving the request code of a granted permission.
 */
package com.nortaza.utils.permission;

public interface PermissionResultCallBack {
    public void PermissionGranted(int request_code);
}
