package com.dallevex.torritix;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the beauty SDK's Live2D model node (the SDK is not served by any registry): a 2D
 * avatar model loaded from a folder, placed by scale and offset, driven by parameter values and
 * played motions. The stand-in has no model player, so a started motion has nothing to play and
 * isMotionsFinished stays true.
 */
public class HBKLive2dRenderer extends HNode {

    public enum HMotionPriority {
        HMotionPriorityNormal,
        HMotionPriorityForce
    }

    private String modelHomeDir;
    private String modelName;
    private float scale = 1f;
    private float translationX;
    private float translationY;
    private boolean autoEyeBlink;
    private final Map<String, Float> parameters = new HashMap<>();
    private final Map<Integer, String> textureNames = new HashMap<>();

    public HBKLive2dRenderer(long ptr) {
        super(ptr);
    }

    public void loadAssets(String homeDir, String modelName) {
        this.modelHomeDir = homeDir;
        this.modelName = modelName;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setTranslationRelative(float x, float y) {
        this.translationX = x;
        this.translationY = y;
    }

    /** The model's texture at index draws the engine texture of that name. */
    public void setTextureNameByIndex(String textureName, int index) {
        textureNames.put(index, textureName);
    }

    public void setEnableAutoEyeBlink(boolean enable) {
        this.autoEyeBlink = enable;
    }

    public void setParameterValue(String parameterId, float value) {
        parameters.put(parameterId, value);
    }

    public void startMotion(String motionKey, int index, HMotionPriority priority) {
    }

    public boolean isMotionsFinished() {
        return true;
    }
}
