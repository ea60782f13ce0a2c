/*
 * Pairs a window surface and its viewport rectangle with the output surface it serves. Targets
 * start out paused.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.yy.hymedia.gles.WindowSurface;

public class HYRenderTarget {
    public WindowSurface mWindowSurface;

    public int mViewX;
    public int mViewY;
    public int mViewWidth;
    public int mViewHeight;

    public HYOutputSurface mOutputSurface;
    public boolean mPause = true;
}
