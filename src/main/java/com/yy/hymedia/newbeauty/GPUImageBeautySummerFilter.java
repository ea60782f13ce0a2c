package com.yy.hymedia.newbeauty;

/**
 * The "summer" look of the new beauty: the lookup of GPUImageBeautyBaseFilter with its own table.
 */
public class GPUImageBeautySummerFilter extends GPUImageBeautyBaseFilter {
}
