package com.duowan.live.one.framework;

import com.duowan.auk.ArkUtils;

/**
 * The old framework's signal registration, kept on the app's signal centre. The signal centre
 * reads a target's slots through its whole class chain, so a named base class adds nothing.
 */
public class SS {

    public static void register(Object target) {
        ArkUtils.register(target);
    }

    public static void register(Object target, String baseClassName) {
        ArkUtils.register(target);
    }

    public static void unregister(Object target) {
        ArkUtils.unregister(target);
    }

    public static void unregister(Object target, String baseClassName) {
        ArkUtils.unregister(target);
    }
}
