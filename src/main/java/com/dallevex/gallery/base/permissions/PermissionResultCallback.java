package com.dallevex.gallery.base.permissions;

/**
 * The answer to one permission request of the gallery's screens.
 */
public interface PermissionResultCallback {

    void onGranted();

    void onDenied();
}
