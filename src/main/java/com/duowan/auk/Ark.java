package com.duowan.auk;

import com.duowan.auk.module.ArkModule;

/**
 * Starts, finds and stops the app's modules; a module class has at most one started instance,
 * kept in ArkValue while it runs.
 */
public class Ark {

    /**
     * The started module of that class, started now when it is not yet.
     */
    public static <T> T getModule(Class<T> clazz) {
        return ArkValue.getModule(clazz);
    }

    /**
     * Starts the module unless one of that class runs already.
     */
    public static void startModule(Class<? extends ArkModule> clazz) {
        ArkValue.getModule(clazz);
    }

    /**
     * Starts the module with its start-up values (read by its getArguments) unless one of that
     * class runs already.
     */
    public static void startModule(Class<? extends ArkModule> clazz, android.os.Bundle arguments) {
        ArkValue.getModule(clazz, arguments);
    }

    public static void startModuleOnce(Class<? extends ArkModule> clazz) {
        if (ArkValue.findStartedModule(clazz) == null) {
            ArkValue.getModule(clazz);
        }
    }

    public static void stopModule(Class<? extends ArkModule> clazz) {
        ArkModule module = ArkValue.findStartedModule(clazz);
        if (module != null) {
            module.onStop();
        }
    }
}
