/*
 * Sends the user to the system screen that grants this app permission to draw over other apps,
 * through the host's startIntentForResult with the caller's request code. If that launch throws a
 * SecurityException or ActivityNotFoundException, the app details screen is opened instead. If
 * that also fails, the general settings screen is opened.
 */
package app.permission4;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.permission6.PermissionContext;

public class OverlayPermissionOpener {

    public final PermissionContext host;

    public OverlayPermissionOpener(PermissionContext host) {
        this.host = host;
    }

    public void openOverlaySettings(int requestCode) {
        Context context = host.getContext();
        // With no context, the package lookup inside openAppDetails throws inside its try, so the
        // general settings screen is opened.
        if (context == null) {
            openAppDetails(context, requestCode);
            return;
        }
        try {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                    .setData(Uri.fromParts("package", context.getPackageName(), null));
            host.startIntentForResult(intent, requestCode);
        } catch (SecurityException | ActivityNotFoundException e) {
            openAppDetails(context, requestCode);
        }
    }

    public final void openAppDetails(Context context, int requestCode) {
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    .setData(Uri.fromParts("package", context.getPackageName(), null));
            host.startIntentForResult(intent, requestCode);
        } catch (Exception e) {
            Intent intent = new Intent("android.settings.SETTINGS");
            host.startIntentForResult(intent, requestCode);
        }
    }
}
