package com.yy.hymedia.newbeauty;

/**
 * The "face 6" look of the new beauty: the lookup of GPUImageBeautyBaseFilter with its own table.
 */
public class GPUImageBeautyFace6 extends GPUImageBeautyBaseFilter {
}
