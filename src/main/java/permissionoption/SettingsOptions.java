package permissionoption;

import app.permission6.PermissionContext;

/**
 * Options for opening the app's permission settings, bound to the permission context (activity,
 * fragment or application) that it runs in.
 */
public class SettingsOptions {

    public final PermissionContext permissionContext;

    public SettingsOptions(PermissionContext permissionContext) {
        this.permissionContext = permissionContext;
    }
}
