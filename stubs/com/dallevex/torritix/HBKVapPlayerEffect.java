package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's VAP (alpha video) player node (the SDK is not served by any
 * registry): it draws the frames put into the engine under its input texture name, either onto the
 * main render target or into the render target of its own name.
 */
public class HBKVapPlayerEffect extends HNode {
    private String inputTextureName;
    private String renderTargetName;
    private boolean mainRenderTargetEnable;
    private String vapConfig;

    public HBKVapPlayerEffect(long ptr) {
        super(ptr);
    }

    public void setInputTextureName(String inputTextureName) {
        this.inputTextureName = inputTextureName;
    }

    public String getInputTextureName() {
        return inputTextureName;
    }

    /** The VAP layout (the "vapc" box of the video file, as JSON) that places the alpha and colour halves. */
    public void setVapConfigString(String vapConfig) {
        this.vapConfig = vapConfig;
    }

    public void setRenderTargetName(String renderTargetName) {
        this.renderTargetName = renderTargetName;
    }

    public void setMainRenderTargetEnable(boolean enable) {
        this.mainRenderTargetEnable = enable;
    }
}
