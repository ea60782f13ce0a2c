package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.live.gles.WindowSurface;

public class HYRenderTarget {
    public WindowSurface mWindowSurface;

    public int mViewX;
    public int mViewY;
    public int mViewWidth;
    public int mViewHeight;

    public HYOutputSurface mOutputSurface;
    /**
     * A new target starts paused.
     */
    public boolean mPause = true;
}
