package com.yy.hymedia.newbeauty;

/**
 * The "face 16" look of the new beauty: the lookup of GPUImageBeautyBaseFilter with its own table.
 */
public class GPUImageBeautyFace16 extends GPUImageBeautyBaseFilter {
}
