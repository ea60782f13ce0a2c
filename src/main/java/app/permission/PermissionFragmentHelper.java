/*
 * Returns the permission fragment attached to an activity, adding a headless one under a fixed tag
 * on first use so that later calls reuse it. FragmentActivity hosts get the support-library
 * fragment; other activities get the platform fragment.
 */
package app.permission;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dallevex.permissions.bridge.IPermissionActions;
import com.dallevex.permissions.bridge.PermissionFragment;
import com.dallevex.permissions.bridge.PermissionSupportFragment;

public final class PermissionFragmentHelper {
    public static IPermissionActions getOrAddPermissionFragment(Activity activity) {
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            PermissionSupportFragment fragment = (PermissionSupportFragment) fm.findFragmentByTag("permission_fragment_tag");
            if (fragment == null) {
                fragment = new PermissionSupportFragment();
                fm.p().add(fragment, "permission_fragment_tag").l();
            }
            return fragment;
        } else {
            PermissionFragment fragment = (PermissionFragment) activity.getFragmentManager()
                .findFragmentByTag("permission_fragment_tag");
            if (fragment == null) {
                fragment = new PermissionFragment();
                // The add is committed with state loss allowed, so it still goes through after the
                // activity has saved its state; the commit runs later, yet the new fragment is
                // returned at once.
                activity.getFragmentManager().beginTransaction().add(fragment, "permission_fragment_tag")
                    .commitAllowingStateLoss();
            }
            return fragment;
        }
    }
}
