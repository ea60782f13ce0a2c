package com.dallevex.gallery.base.permissions.api;

import android.app.Activity;

import com.dallevex.gallery.base.permissions.PermissionResultCallback;

/**
 * The host's permission checker that the gallery is handed at start: it explains a scene and asks
 * the user for the scene's permissions.
 */
public interface IPermission {

    SceneInfo getSceneInfoByKey(String permissionKey);

    void requestPermissions(Activity activity, String permissionKey, PermissionResultCallback callback);
}
