package permissionoption;

import app.permission6.PermissionContext;

/**
 * Options for the permission rationale dialog, bound to the permission context (activity,
 * fragment or application) that it runs in.
 */
public class DialogOptions {

    public final PermissionContext permissionContext;

    public DialogOptions(PermissionContext permissionContext) {
        this.permissionContext = permissionContext;
    }
}
