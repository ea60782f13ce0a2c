package com.duowan.hybrid.react.debug.floatwindow;

/**
 * 用于申请权限的监听器。
 *
 */
public interface PermissionListener {

    /**
     * 权限申请成功时回调。
     */
    void onGranted();

    /**
     * 权限申请失败时进行回调。
     */
    void onDenied();

}
