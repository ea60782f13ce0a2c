/*
 * Adapts an androidx Fragment, held weakly, to PermissionContext and sends rationale checks and
 * intent launches through the fragment. After the fragment is collected, getContext returns null,
 * shouldShowRationale returns false and the start methods do nothing.
 */
package app.permission6;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class SupportFragmentPermissionContext extends PermissionContext {
    public final WeakReference<Fragment> supportFragmentRef;

    public SupportFragmentPermissionContext(final Fragment supportFragment) {
        supportFragmentRef = new WeakReference<>(supportFragment);
    }

    @Override
    public Context getContext() {
        final Fragment fragment = supportFragmentRef.get();
        // Fragment.getContext is null while the fragment is detached, so callers must handle null
        // even when the fragment is still referenced.
        return fragment != null ? fragment.getContext() : null;
    }

    @Override
    public boolean shouldShowRationale(final String permission) {
        final Fragment fragment = supportFragmentRef.get();

        if (fragment != null) {
            return fragment.shouldShowRequestPermissionRationale(permission);
        }

        return false;
    }

    @Override
    public void startIntent(final Intent intent) {
        final Fragment fragment = supportFragmentRef.get();
        if (fragment != null) {
            fragment.startActivity(intent);
        }
    }

    @Override
    public void startIntentForResult(final Intent intent, final int requestCode) {
        final Fragment fragment = supportFragmentRef.get();
        if (fragment != null) {
            // The result reaches this fragment's onActivityResult rather than only its host's.
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
