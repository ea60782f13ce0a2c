/*
 * Installs the Tinker hot-patch library and keeps the resulting state in static fields. install
 * passes TinkerInstaller a load reporter, two patch reporters, a result service class and an
 * upgrade patch, then sets a flag so that later calls only log a warning. setUpgradeRetryEnabled
 * reads the stored application wrapper, so setApplicationLike must be called before it.
 * installExceptionHandler makes one crash handler the default uncaught-exception handler.
 */
package app.tinker;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.hyhotfix.tinker.service.SampleResultService;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

import crash.CrashHandler2;
import tinker.PatchReporter;
import tinker.TinkerLoadReporter;
import tinker.TinkerPatchReporter;

public class TinkerManager {
    public static boolean installed = false;
    public static ApplicationLike applicationLike;
    public static CrashHandler2 exceptionHandler;

    public TinkerManager() {
    }

    public static ApplicationLike getApplicationLike() {
        return applicationLike;
    }

    public static void installExceptionHandler() {
        // Only the first call creates and installs a handler; later calls leave the earlier one in
        // place.
        if(exceptionHandler == null) {
            exceptionHandler = new CrashHandler2();
            Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        }

    }

    public static void install(ApplicationLike appLike) {
        if(installed) {
            MTPApi.LOGGER.warn("Tinker.TinkerManager", "install tinker, but has installed, ignore", new Object[0]);
        } else {
            // Every reporter is built from the wrapper's Application, so appLike must already be
            // attached to one.
            TinkerInstaller.install(appLike, new TinkerLoadReporter(appLike.getApplication()), new TinkerPatchReporter(appLike.getApplication()), new PatchReporter(appLike.getApplication()), SampleResultService.class, new UpgradePatch());
            installed = true;
        }
    }

    public static void setApplicationLike(ApplicationLike app) {
        applicationLike = app;
    }

    public static void setUpgradeRetryEnabled(boolean enable) {
        // If setApplicationLike has not stored a wrapper yet, this throws NullPointerException.
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
    }
}
