package com.dallevex.permissions.option;

import options.DialogOptions;
import options.PermissionOptions;
import options.SettingsOptions;

/**
 * Groups the dialog, settings and permission option sets behind one accessor.
 */
public interface Options {

    DialogOptions getDialogOptions();
    SettingsOptions getSettingsOptions();
    PermissionOptions getPermissionOptions();
}
