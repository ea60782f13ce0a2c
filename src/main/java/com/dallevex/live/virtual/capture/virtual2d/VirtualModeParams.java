/*
 * Carries a model path, mode name, background key and texture names from Virtual2DCapture to
 * Virtual2DRender. It is used when the render starts, and for live mode changes it travels through
 * the handler. Its fields are public and mutable, and the texture array is stored by reference.
 */
package com.dallevex.live.virtual.capture.virtual2d;

public class VirtualModeParams {
    public String modeName;
    public String modelPath;
    public String bgKey;
    public String[] textureArray;

    public VirtualModeParams() {

    }

    public String getBgKey() {
        return bgKey;
    }

    public String getModelPath() {
        return modelPath;
    }

    public String getModeName() {
        return modeName;
    }

    public String[] getTextureArray() {
        return textureArray;
    }

    public void setBgKey(String bgKey) {
        this.bgKey = bgKey;
    }

    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public void setTextureArray(String[] textureArray) {
        this.textureArray = textureArray;
    }

    /**
     * Parameter order is modelPath, modeName, bgKey, textureArray, which differs from the field
     * order. buildModeParams calls it in this order.
     */
    public VirtualModeParams(String modelPath, String modeName, String bgKey, String[] textureArray) {
        this.modelPath = modelPath;
        this.modeName = modeName;
        this.bgKey = bgKey;
        this.textureArray = textureArray;
    }
}
