/*
 * Base class for the permission adapters. Subclasses supply a Context plus the launch and
 * rationale calls, and the shared final methods build the overlay, install and target SDK checks
 * on that context. The package manager and target SDK version are looked up on first use and
 * cached in fields.
 */
package app.permission6;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public abstract class PermissionContext {

    public int targetSdkVersion;
    public PackageManager packageManager;
    public boolean enabled;

    public PermissionContext() {
        targetSdkVersion = 0;
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public abstract Context getContext();

    public abstract boolean shouldShowRationale(String permission);

    public abstract void startIntent(final Intent intent);

    public abstract void startIntentForResult(final Intent intent, final int requestCode);

    public final boolean canDrawOverlays() {
        final Context context = getContext();
        if (context == null) {
            return false;
        }

        return Settings.canDrawOverlays(context);
    }

    public final boolean canInstallPackages() {
        // Before Android O there is no per-app install permission, so true is returned. On O and
        // later, a missing context also yields true rather than false.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager pm = getPackageManager();
            if (pm != null) {
                return pm.canRequestPackageInstalls();
            }
        }

        return true;
    }

    public final PackageManager getPackageManager() {
        final Context context = getContext();
        if (context == null) {
            return null;
        }

        if (packageManager == null) {
            packageManager = context.getPackageManager();
        }

        return packageManager;
    }

    public final int getTargetSdkVersion() {
        final Context context = getContext();
        if (context == null) {
            return targetSdkVersion;
        }

        // A value of 0 marks the version as not yet read. Without a context, the cached value is
        // returned, or 0 if it was never read.
        if (targetSdkVersion == 0) {
            targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        }

        return targetSdkVersion;
    }
}
