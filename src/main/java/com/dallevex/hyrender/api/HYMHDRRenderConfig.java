package com.dallevex.hyrender.api;

import java.util.Arrays;

/**
 * HDR to SDR tone mapping settings that the media SDK hands to the renderer.
 */
public class HYMHDRRenderConfig {
    public int mToneMappingType;
    public float[] mDstLuma;
    public float mWpParam;
    public float mGamma;

    @Override
    public String toString() {
        return "HYMHDRRenderConfig{toneMappingType=" + mToneMappingType + ", dstLuma=" + Arrays.toString(mDstLuma)
                + ", wpParam=" + mWpParam + ", gamma=" + mGamma + "}";
    }
}
