package com.yy.hymedia.newbeauty;

/**
 * The "face 11" look of the new beauty: the lookup of GPUImageBeautyBaseFilter with its own table.
 */
public class GPUImageBeautyFace11 extends GPUImageBeautyBaseFilter {
}
