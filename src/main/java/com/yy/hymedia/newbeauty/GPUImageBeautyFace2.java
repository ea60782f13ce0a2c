package com.yy.hymedia.newbeauty;

/**
 * The "face 2" look of the new beauty: the lookup of GPUImageBeautyBaseFilter with its own table.
 */
public class GPUImageBeautyFace2 extends GPUImageBeautyBaseFilter {
}
