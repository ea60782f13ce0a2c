package permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.dallevex.gallery.base.permissions.PermissionResultCallback;
import com.dallevex.gallery.base.permissions.api.IPermission;
import com.dallevex.gallery.base.permissions.api.SceneInfo;

/**
 * Holds the permission checker that the host handed to the gallery at start, and asks it for the
 * permissions of the gallery's screens.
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

    /**
     * Granted at once when every permission is held; otherwise the host asks the user under the
     * scene's key. Without a host checker nobody can ask, so the request is denied.
     */
    public void requestPermissions(Activity activity, String[] permissions, PermissionResultCallback callback, String sceneKey) {
        if (hasPermissions(activity, permissions)) {
            callback.onGranted();
            return;
        }
        IPermission host = permission;
        if (host == null) {
            callback.onDenied();
            return;
        }
        host.requestPermissions(activity, sceneKey, callback);
    }

    /** True when the context holds every permission given (an empty list is held). */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The host's explanation of a scene, or null when no host checker is set. */
    public static SceneInfo getSceneInfo(String sceneKey) {
        IPermission host = instance.permission;
        return host == null ? null : host.getSceneInfoByKey(sceneKey);
    }
}
