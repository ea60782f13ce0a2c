package com.dallevex.live.virtual.capture.virtual2d.ivirtual;

import android.content.Context;

import com.dallevex.torritix.HBKLive2dRenderer;
import com.dallevex.live.virtual.capture.virtual2d.VirtualDriverBean;
import com.dallevex.live.virtual.capture.virtual2d.VirtualModeParams;

/**
 * The Live2D render that Virtual2DCapture drives on its looper: start and stop the pipeline, place
 * the model, change its background, textures and model, play motions, take the face driver and
 * render one frame into a texture.
 */
public abstract class IVirtual2DRender {

    public abstract void start(Context context, int width, int height, VirtualModeParams config);

    public abstract void setMatrix(float scale, float offsetx, float offsety);

    public abstract void changeBkg(String bkgPath);

    public abstract void loadTexArray(String[] virtualTextureArray);

    public abstract void changeMode(VirtualModeParams config);

    public abstract void playMotion(String motionKey, HBKLive2dRenderer.HMotionPriority priority);

    public abstract void setDriverModel(VirtualDriverBean bean);

    /**
     * Returns the output texture, or -1 while the pipeline is not started.
     */
    public abstract int requestRender(int inputTextureName);

    public abstract void stop();

    /**
     * The model file that loadAssets reads from the model's folder: its name's .model3.json, the
     * file the model download checks for.
     */
    protected String getBkModelName(String modelName) {
        return modelName + ".model3.json";
    }
}
