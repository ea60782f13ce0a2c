/*
 * Contract for checking permissions, optionally with a dialog.
 */
package com.dallevex.permissions.check;

import android.content.Context;

public interface PermissionChecker {
    boolean checkPermissions(Context context, boolean showDialog, boolean alwaysShow, String... permissions);
}
