/*
 * Starts and stops ArkModule classes through ModuleManager and returns its result unchanged. Each
 * request first logs the class's simple name. The one-argument start supplies a new, empty Bundle.
 */
package app.module;

import android.os.Bundle;

import com.duowan.ark.module.ArkModule;

import app.trace.LogDelegate;

public class ModuleLauncher {

    public static boolean startModule(Class<? extends ArkModule> moduleClass) {
        // A new Bundle is made on each call, so no two starts share an arguments object.
        final Bundle emptyBundle = new Bundle();
        return startModule(moduleClass, emptyBundle);
    }

    public static boolean startModule(Class<? extends ArkModule> moduleClass, Bundle bundle) {
        // A null moduleClass throws here, before ModuleManager is reached.
        LogDelegate.infoWithArgs(ModuleLauncher.class, "start module: %s", moduleClass.getSimpleName());
        return ModuleManager.start(moduleClass, bundle);
    }

    public static boolean stopModule(Class<? extends ArkModule> moduleClass) {
        LogDelegate.infoWithArgs(ModuleLauncher.class, "stop module: %s", moduleClass.getSimpleName());
        return ModuleManager.stop(moduleClass);
    }

}
