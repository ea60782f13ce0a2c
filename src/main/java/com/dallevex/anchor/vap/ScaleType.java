package com.dallevex.anchor.vap;

/**
 * How a video frame is fitted into its surface (see app.matrix.ScaleMatrix).
 */
public enum ScaleType {
    TYPE_FIT_XY,
    TYPE_FIT_START,
    TYPE_FIT_END,
    TYPE_CENTER_INSIDE,
    TYPE_CENTER_CROP,
    TYPE_TOP_CROP,
    TYPE_BOTTOM_CROP
}
