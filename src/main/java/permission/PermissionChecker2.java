package permission;

import com.dallevex.gallery.base.permissions.api.IPermission;

/**
 * Holds the permission checker that the host handed to the gallery at start.
 */
public class PermissionChecker2 {
    private static final PermissionChecker2 instance = new PermissionChecker2();

    private volatile IPermission permission;

    public static PermissionChecker2 getInstance() {
        return instance;
    }

    public void setPermission(IPermission permission) {
        this.permission = permission;
    }

    public IPermission getPermission() {
        return permission;
    }
}
