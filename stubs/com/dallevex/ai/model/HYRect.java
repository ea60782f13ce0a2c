package com.dallevex.ai.model;

import android.graphics.Rect;

/**
 * Stand-in data class of the AI SDK native engine (not served by any registry): a part of a
 * detection result, with the fields the detectors read.
 */
public class HYRect {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Rect convertToRect() {
        return new Rect(left, top, right, bottom);
    }
}
