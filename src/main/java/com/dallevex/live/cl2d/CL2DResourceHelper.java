package com.dallevex.live.cl2d;

import app.virtual.common.ModelPaths;

/**
 * Where the CL2D bridge reads the files of a model from: the folder the virtual models are
 * downloaded into.
 */
public class CL2DResourceHelper {

    public static String getResourceDir() {
        return ModelPaths.getModelDir();
    }
}
