package com.dallevex.ai.sofahand;

import android.content.res.AssetManager;

/**
 * Stand-in for the native hand SDK's 3D hand extractor (the SDK and its models are not served by
 * any registry): it loads no model, so set-up fails and a frame yields no hand.
 */
public class HandAttrExtractorNative {

    public boolean initHandAttrExtractorAssets(String modelPath, int videoMode, AssetManager assetManager) {
        return false;
    }

    public void setDetInterval(int interval) {
    }

    public void setMaxDetNum(int count) {
    }

    public HandAttr[] runHandAttrExtractor(byte[] data, int width, int height, int dataType) {
        return new HandAttr[0];
    }

    public void releaseHandAttrExtractor() {
    }
}
