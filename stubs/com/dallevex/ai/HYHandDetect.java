package com.dallevex.ai;

import android.content.Context;
import android.content.res.AssetManager;

import com.dallevex.ai.model.HYAIHandInfo;

import java.io.File;
import java.io.InputStream;

/**
 * Stand-in for the AI SDK's native hand and gesture engine (a native library no registry serves).
 * It checks that model files exist but runs no model: every detect call returns an empty result
 * (no hands, no gestures).
 */
public class HYHandDetect {
    private boolean created;

    public boolean createInstance(Context context, int config) {
        created = context != null;
        return created;
    }

    /** 0 when the model file exists in the assets, -1 otherwise. */
    public int addSubModelFromAssetFile(String path, AssetManager manager) {
        if (!created || path == null || manager == null) {
            return -1;
        }
        try {
            InputStream in = manager.open(path);
            in.close();
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /** 0 when the model file exists, -1 otherwise. */
    public int addSubModel(String path) {
        return created && path != null && new File(path).isFile() ? 0 : -1;
    }

    public int setParam(int type, int value) {
        return created ? 0 : -1;
    }

    public HYAIHandInfo detect(byte[] data, int format, long config, int orientation, int width, int height, int stride) {
        return new HYAIHandInfo();
    }

    public void reset() {
    }

    public void destroyInstance() {
        created = false;
    }
}
