package com.sensetime.stmobile.model;

import android.graphics.Rect;

/**
 * Part of the stand-in for the SenseTime face-tracking SDK (see STMobileHumanActionNative): a
 * face's box in image pixels.
 */
public class STRect {
    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;

    public STRect(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    public Rect convertToRect() {
        return new Rect(mLeft, mTop, mRight, mBottom);
    }
}
