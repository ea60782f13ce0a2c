/*
 * Adapts a platform android.app.Fragment, held weakly, to PermissionContext and delegates
 * rationale checks and intent launches to the fragment itself. If the fragment has been collected,
 * each call returns null or false, or does nothing.
 */
package app.permission6;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class FragmentPermissionContext extends PermissionContext {
    public final WeakReference<android.app.Fragment> fragmentRef;

    public FragmentPermissionContext(final android.app.Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public Context getContext() {
        final android.app.Fragment fragment = fragmentRef.get();
        // The context is the host activity, which is also null while the fragment is not attached.
        return fragment != null ? fragment.getActivity() : null;
    }

    @Override
    public boolean shouldShowRationale(final String permission) {
        final android.app.Fragment fragment = fragmentRef.get();

        if (fragment != null) {
            return fragment.shouldShowRequestPermissionRationale(permission);
        }

        return false;
    }

    @Override
    public void startIntent(final Intent intent) {
        final android.app.Fragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.startActivity(intent);
        }
    }

    @Override
    public void startIntentForResult(final Intent intent, final int requestCode) {
        final android.app.Fragment fragment = fragmentRef.get();
        if (fragment != null) {
            // Launching through the fragment delivers the result to the fragment's own
            // onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
