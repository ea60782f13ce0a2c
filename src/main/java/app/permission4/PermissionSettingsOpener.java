/*
 * Opens a permission management screen for this app, picking candidate screens by the device
 * manufacturer. open stops at once when the host has no context. Otherwise openByManufacturer
 * lowercases the manufacturer name and calls each vendor method in a fixed order. Each vendor
 * method returns false unless the name contains its token; on a match it hands its candidate
 * intents to tryIntents. The first launch that does not throw ends the search. If no vendor method
 * succeeds, openAppDetails tries the app details screen and then general settings, and ignores
 * failures of both.
 */
package app.permission4;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.permission6.PermissionContext;

import java.util.Locale;

public class PermissionSettingsOpener {

    public final PermissionContext host;

    public PermissionSettingsOpener(PermissionContext host) {
        this.host = host;
    }

    public void open(int requestCode) {
        Context context = host.getContext();
        if (context == null) {
            return;
        }
        openByManufacturer(context, requestCode);
    }

    public final void openByManufacturer(Context context, int requestCode) {
        // Locale.ROOT makes the lowercasing independent of the device language, so for example
        // "HUAWEI" always becomes "huawei".
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);

        // The first vendor method that launches a screen wins. A vendor whose intents all fail
        // returns false, so the checks after it still run and the search can end in
        // openAppDetails.
        if (openHuawei(context, requestCode, manufacturer)) {
            return;
        }
        if (openXiaomi(context, requestCode, manufacturer)) {
            return;
        }
        if (openOppo(context, requestCode, manufacturer)) {
            return;
        }
        if (openVivo(context, requestCode, manufacturer)) {
            return;
        }
        if (openMeizu(context, requestCode, manufacturer)) {
            return;
        }
        openAppDetails(context, requestCode);
    }

    public final boolean openHuawei(Context context, int requestCode, String manufacturer) {
        // The test uses contains rather than equals, so any manufacturer string that includes this
        // token matches.
        if (!manufacturer.contains("huawei")) {
            return false;
        }
        // The three explicit components are tried in the listed order. A launch that throws moves
        // tryIntents on to the next component.
        return tryIntents(context, requestCode,
                new Intent().setClassName("com.huawei.systemmanager",
                        "com.huawei.permissionmanager.ui.MainActivity"),
                new Intent().setClassName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"),
                new Intent().setClassName("com.huawei.systemmanager",
                        "com.huawei.notificationmanager.ui.NotificationManagmentActivity")
        );
    }

    public final boolean openXiaomi(Context context, int requestCode, String manufacturer) {
        if (!manufacturer.contains("xiaomi")) {
            return false;
        }
        // The first candidate is action-based and names the package in an extra. The second names
        // an explicit component.
        return tryIntents(context, requestCode,
                new Intent("miui.intent.action.APP_PERM_EDITOR")
                        .putExtra("extra_pkgname", context.getPackageName()),
                new Intent().setClassName("com.miui.securitycenter",
                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
        );
    }

    public final boolean openOppo(Context context, int requestCode, String manufacturer) {
        if (!manufacturer.contains("oppo")) {
            return false;
        }
        // Every candidate carries the package name under the "packageName" key. Note that the next
        // vendor method spells this key "packagename".
        return tryIntents(context, requestCode,
                new Intent().setClassName("com.color.safecenter",
                                "com.color.safecenter.permission.floatwindow.FloatWindowListActivity")
                        .putExtra("packageName", context.getPackageName()),
                new Intent().setClassName("com.coloros.safecenter",
                                "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity")
                        .putExtra("packageName", context.getPackageName()),
                new Intent().setClassName("com.oppo.safe",
                                "com.oppo.safe.permission.PermissionAppListActivity")
                        .putExtra("packageName", context.getPackageName())
        );
    }

    public final boolean openVivo(Context context, int requestCode, String manufacturer) {
        if (!manufacturer.contains("vivo")) {
            return false;
        }
        // Only the first two candidates carry the package extra; the third is the bare component.
        return tryIntents(context, requestCode,
                new Intent().setClassName("com.iqoo.secure",
                                "com.iqoo.secure.ui.phoneoptimize.FloatWindowManager")
                        .putExtra("packagename", context.getPackageName()),
                new Intent().setClassName("com.iqoo.secure",
                                "com.iqoo.secure.safeguard.SoftPermissionDetailActivity")
                        .putExtra("packagename", context.getPackageName()),
                new Intent().setClassName("com.vivo.abe",
                        "com.vivo.applicationbehaviorengine.ui.ExceptionAppListActivity")
        );
    }

    public final boolean openMeizu(Context context, int requestCode, String manufacturer) {
        if (!manufacturer.contains("meizu")) {
            return false;
        }
        // The first candidate combines an action with an explicit component and a package extra.
        // The second is a plain component.
        return tryIntents(context, requestCode,
                new Intent("com.meizu.safe.security.SHOW_APPSEC")
                        .setComponent(new ComponentName("com.meizu.safe",
                                "com.meizu.safe.security.AppSecActivity"))
                        .putExtra("packageName", context.getPackageName()),
                new Intent().setClassName("com.meizu.safe",
                        "com.meizu.safe.powerui.PowerAppPermissionActivity")
        );
    }

    /**
     * Returns true as soon as startIntentForResult returns without throwing. All exceptions are
     * swallowed and the next candidate is tried. If every candidate fails, or none are given, the
     * result is false.
     */
    public final boolean tryIntents(Context context, int requestCode, Intent... intents) {
        for (Intent intent : intents) {
            try {
                // Each candidate's data is overwritten with this app's package URI before launch.
                // This changes the caller's Intent objects.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                host.startIntentForResult(intent, requestCode);
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * Last resort for openByManufacturer. Both launch attempts are wrapped, so a failure here,
     * including one caused by a null context, is ignored.
     */
    public final void openAppDetails(Context context, int requestCode) {
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    .setData(Uri.fromParts("package", context.getPackageName(), null));
            host.startIntentForResult(intent, requestCode);
        } catch (Exception e) {
            try {
                Intent intent = new Intent("android.settings.SETTINGS");
                host.startIntentForResult(intent, requestCode);
            } catch (Exception ignored) {
            }
        }
    }
}
