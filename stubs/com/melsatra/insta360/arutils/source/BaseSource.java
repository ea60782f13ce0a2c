package com.melsatra.insta360.arutils.source;

import com.melsatra.insta360.arutils.vo.FishEyeMode;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * the common part of the sources: kind, data and lens layout (from the lens offset string).
 */
public abstract class BaseSource implements ISource {
    protected final SOURCE_TYPE type;
    protected Object data;
    protected FishEyeMode textureVO;

    protected BaseSource(SOURCE_TYPE type, Object data) {
        this.type = type;
        this.data = data;
        this.textureVO = new FishEyeMode(null);
    }

    @Override
    public SOURCE_TYPE getType() {
        return type;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public FishEyeMode getTextureVO() {
        return textureVO;
    }
}
