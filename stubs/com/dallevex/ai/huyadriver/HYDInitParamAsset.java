package com.dallevex.ai.huyadriver;

import android.content.res.AssetManager;

/**
 * Stand-in for the native AI engine's driver set-up from assets (the engine is not served by any registry): the value that
 * the Java driver hands to the native calls and reads back.
 */
public class HYDInitParamAsset {
    public AssetManager objAssetManager;
    public String strAssetModelPath;
    public String strAssetConfigPath;
    public String strAssetTrackerPath;
    public String strLibraryPath;
    public String paramBuffer;
    public int intBackendType;
    public int intInferenceType;
    public int intModuleConfig;
    public int intNumThread;
}
