package permissionoption;

import app.permission6.PermissionContext;

/**
 * Options for a runtime permission request, bound to the permission context (activity, fragment
 * or application) that it runs in.
 */
public class PermissionRequestOptions {

    public final PermissionContext permissionContext;

    public PermissionRequestOptions(PermissionContext permissionContext) {
        this.permissionContext = permissionContext;
    }
}
