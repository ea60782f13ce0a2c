package com.yy.hymedia.newbeauty;

/**
 * The "sweet" look of the new beauty: the lookup of GPUImageBeautyBaseFilter with its own table.
 */
public class GPUImageBeautySweetFilter extends GPUImageBeautyBaseFilter {
}
