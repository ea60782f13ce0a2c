package permissionoption;

import app.permission6.PermissionContext;

/**
 * The overlay (floating window) permission of the permission context: granted when the app may
 * draw over other apps.
 */
public class OverlayPermissionOptions {

    public final PermissionContext permissionContext;

    public OverlayPermissionOptions(PermissionContext permissionContext) {
        this.permissionContext = permissionContext;
    }

    public boolean isGranted() {
        return permissionContext.canDrawOverlays();
    }
}
