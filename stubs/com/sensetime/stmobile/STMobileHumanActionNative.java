package com.sensetime.stmobile;

import android.content.res.AssetManager;

import com.sensetime.stmobile.model.STHumanAction;

/**
 * Stand-in for the SenseTime face-tracking SDK (native human-action detector), which no registry
 * serves. No model can be loaded, so creating an instance fails and detection finds nothing.
 */
public class STMobileHumanActionNative {
    /** The SDK's generic failure code. */
    public static final int ST_E_FAIL = -1;

    public int createInstanceFromAssetFile(String modelName, int config, AssetManager assetManager) {
        return ST_E_FAIL;
    }

    public STHumanAction humanActionDetect(byte[] imageData, int imageFormat, long detectConfig, int orientation,
                                           int imageWidth, int imageHeight) {
        return null;
    }

    public void destroyInstance() {
    }
}
