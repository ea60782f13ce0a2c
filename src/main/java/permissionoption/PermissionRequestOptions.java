package permissionoption;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dallevex.permissions.Action;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.live.R;
import com.duowan.live.utils.JActivityUtils;

import java.util.ArrayList;
import java.util.List;

import app.permission6.PermissionContext;

/**
 * Options for a runtime permission request, bound to the permission context (activity, fragment
 * or application) that it runs in.
 */
public class PermissionRequestOptions {

    private static final int REQUEST_CODE = 0x5051;

    public final PermissionContext permissionContext;
    public String key;
    public String[] permissions = new String[0];
    public boolean showRationale = true;
    public boolean forceRequest;
    public boolean showSettingGuide;
    public boolean showDeniedToast;
    public Action<Void> grantedAction;
    public Action<Void> deniedAction;

    public PermissionRequestOptions(PermissionContext permissionContext) {
        this.permissionContext = permissionContext;
    }

    /** The authorization key of the scene that asks for the permissions. */
    public PermissionRequestOptions withKey(String key) {
        this.key = key;
        return this;
    }

    public PermissionRequestOptions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequestOptions onGranted(Action<Void> action) {
        this.grantedAction = action;
        return this;
    }

    public PermissionRequestOptions onDenied(Action<Void> action) {
        this.deniedAction = action;
        return this;
    }

    public PermissionRequestOptions showRationale(boolean showRationale) {
        this.showRationale = showRationale;
        return this;
    }

    /** On a denial that the system will not ask again, opens this app's page in the system settings. */
    public PermissionRequestOptions showSettingGuide(boolean showSettingGuide) {
        this.showSettingGuide = showSettingGuide;
        return this;
    }

    /** On a denial, toasts that the permission was denied. */
    public PermissionRequestOptions showDeniedToast(boolean showDeniedToast) {
        this.showDeniedToast = showDeniedToast;
        return this;
    }

    public PermissionRequestOptions forceRequest(boolean forceRequest) {
        this.forceRequest = forceRequest;
        return this;
    }

    /** True when every given permission is granted to the context; the flag asks nothing. */
    public boolean hasPermissions(boolean request, String... permissions) {
        return findDenied(permissions).isEmpty();
    }

    /**
     * Calls onGranted at once when all permissions are granted. Otherwise asks for the missing ones
     * from the activity and delivers the answer; an application context cannot ask, so it reports
     * denied.
     */
    public void request() {
        final List<String> denied = findDenied(permissions);
        if (denied.isEmpty()) {
            deliver(true);
            return;
        }
        final Context context = permissionContext.getContext();
        if (!(context instanceof FragmentActivity) || ((Activity) context).isFinishing()) {
            deliver(false);
            return;
        }
        final RequestFragment fragment = new RequestFragment();
        fragment.options = this;
        fragment.pending = denied.toArray(new String[0]);
        final FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        manager.beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
    }

    private List<String> findDenied(String[] permissions) {
        final List<String> denied = new ArrayList<>();
        final Context context = permissionContext.getContext();
        for (String permission : permissions) {
            if (context == null || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    void onDeniedByUser(Activity activity, String[] asked) {
        if (activity == null) {
            return;
        }
        if (showDeniedToast) {
            ArkToast.show(R.string.hyzs_rejected);
        }
        if (showSettingGuide) {
            for (String permission : asked) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    JActivityUtils.openAppSettings(activity, activity.getPackageName());
                    return;
                }
            }
        }
    }

    void deliver(boolean granted) {
        final Action<Void> action = granted ? grantedAction : deniedAction;
        if (action != null) {
            action.onAction(null);
        }
    }

    /** Headless fragment that asks for the permissions and hands the answer back to the options. */
    public static class RequestFragment extends Fragment {
        static final String TAG = "PermissionRequestOptions";
        PermissionRequestOptions options;
        String[] pending;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (options == null) {
                // Recreated by the system without its request: nothing to deliver.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(pending, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || options == null) {
                return;
            }
            boolean granted = grantResults.length == permissions.length && grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            final PermissionRequestOptions done = options;
            options = null;
            if (!granted) {
                done.onDeniedByUser(getActivity(), permissions);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            done.deliver(granted);
        }
    }
}
