package com.dallevex.ai.huyadriver;

/**
 * Stand-in for the native AI engine's driver set-up from files (the engine is not served by any registry): the value that
 * the Java driver hands to the native calls and reads back.
 */
public class HYDInitParam {
    public String strModelPath;
    public String strConfigPath;
    public String strTrackerPath;
    public String strLibraryPath;
    public String paramBuffer;
    public int intBackendType;
    public int intInferenceType;
    public int intModuleConfig;
    public int intNumThread;
}
