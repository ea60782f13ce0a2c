/*
 * Adapts a plain Context, held weakly, to PermissionContext. Without an activity it can start
 * intents only as new tasks and cannot start them for a result.
 */
package app.permission6;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class AppPermissionContext extends PermissionContext {
    public final WeakReference<Context> contextRef;

    public AppPermissionContext(final Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public Context getContext() {
        return contextRef.get();
    }

    @Override
    public boolean shouldShowRationale(final String permission) {
        final Context context = contextRef.get();

        if (context == null) {
            return false;
        }

        final PackageManager pm = context.getPackageManager();

        // PackageManager exposes no public API for this, so look it up reflectively
        try {
            // Any failure, such as the method being absent on this PackageManager class or
            // returning null, falls through to false.
            final Method method = pm.getClass().getMethod("shouldShowRequestPermissionRationale", String.class);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return (Boolean)method.invoke(pm, permission);
        } catch (Exception ignored) {
        }

        return false;
    }

    @Override
    public void startIntent(final Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity
        // context. The flag is added to the caller's intent even when the context is gone.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        final Context context = contextRef.get();
        if (context != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void startIntentForResult(final Intent intent, final int requestCode) {
        // A plain Context has no onActivityResult, so every call throws.
        throw new UnsupportedOperationException("Unsupported operation.");
    }
}
