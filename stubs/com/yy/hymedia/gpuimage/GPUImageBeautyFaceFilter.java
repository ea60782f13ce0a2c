package com.yy.hymedia.gpuimage;

/**
 * Stand-in for the whitening beauty GL filter of the maker's old native YY media library, which no
 * registry serves. It keeps its strength and draws nothing.
 */
public class GPUImageBeautyFaceFilter {
    private final float mStrength;

    public GPUImageBeautyFaceFilter(float strength) {
        mStrength = strength;
    }
}
