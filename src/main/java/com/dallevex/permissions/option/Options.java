package com.dallevex.permissions.option;

import permissionoption.DialogOptions;
import permissionoption.InstallOptions;
import permissionoption.OverlayPermissionOptions;
import permissionoption.PermissionRequestOptions;
import permissionoption.SettingsOptions;

/**
 * Groups the dialog, settings, permission and overlay-permission option sets behind one accessor.
 */
public interface Options {

    DialogOptions getDialogOptions();
    SettingsOptions getSettingsOptions();
    PermissionRequestOptions getPermissionOptions();
    OverlayPermissionOptions getOverlayPermission();
    InstallOptions builder();
}
