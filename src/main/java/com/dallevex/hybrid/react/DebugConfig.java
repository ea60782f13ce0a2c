package com.dallevex.hybrid.react;

/**
 * Debug switches of the RN container, read once by the classes that use them; a debug build or a
 * test sets them before those classes load.
 */
public final class DebugConfig {

    /**
     * Short waits for download, render and metric timers, so timeouts show up quickly in tests.
     */
    public static boolean isTest = false;

    /**
     * Use the Hermes executor also for bundles that ask for the default engine.
     */
    public static boolean useV8engine = false;

    private DebugConfig() {
    }
}
