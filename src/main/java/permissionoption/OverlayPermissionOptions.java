package permissionoption;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dallevex.permissions.Action;

import app.permission6.PermissionContext;

/**
 * The overlay (floating window) permission of the permission context: granted when the app may
 * draw over other apps.
 */
public class OverlayPermissionOptions {

    private static final int REQUEST_CODE = 0x5052;

    public final PermissionContext permissionContext;

    public OverlayPermissionOptions(PermissionContext permissionContext) {
        this.permissionContext = permissionContext;
    }

    public boolean isGranted() {
        return permissionContext.canDrawOverlays();
    }

    public Request newRequest() {
        return new Request(permissionContext);
    }

    /**
     * Asks the user for the overlay permission on the system's settings page and tells the answer
     * once they come back.
     */
    public static class Request {
        public final PermissionContext permissionContext;
        public Action<Void> allowedAction;
        public Action<Void> refusedAction;

        public Request(PermissionContext permissionContext) {
            this.permissionContext = permissionContext;
        }

        public Request onAllowed(Action<Void> action) {
            this.allowedAction = action;
            return this;
        }

        public Request onRefused(Action<Void> action) {
            this.refusedAction = action;
            return this;
        }

        /**
         * Calls onAllowed at once when the permission is granted. Otherwise opens the settings page
         * from the activity; an application context cannot, so it reports refused.
         */
        public void start() {
            if (permissionContext.canDrawOverlays()) {
                deliver(true);
                return;
            }
            final Context context = permissionContext.getContext();
            if (!(context instanceof FragmentActivity) || ((Activity) context).isFinishing()) {
                deliver(false);
                return;
            }
            final RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
        }

        void deliver(boolean allowed) {
            final Action<Void> action = allowed ? allowedAction : refusedAction;
            if (action != null) {
                action.onAction(null);
            }
        }
    }

    /** Headless fragment that opens the settings page and checks the permission on return. */
    public static class RequestFragment extends Fragment {
        static final String TAG = "OverlayPermissionOptions";
        Request request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Recreated by the system without its request: nothing to deliver.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + requireContext().getPackageName()));
            try {
                startActivityForResult(intent, REQUEST_CODE);
            } catch (Exception e) {
                finish(false);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            if (requestCode != REQUEST_CODE || request == null) {
                return;
            }
            finish(request.permissionContext.canDrawOverlays());
        }

        private void finish(boolean allowed) {
            final Request done = request;
            request = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (done != null) {
                done.deliver(allowed);
            }
        }
    }
}
