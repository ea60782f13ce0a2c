/*
 * Carries the output width and height, a mirrorType value and the OES and 2D FullFrameRect
 * renderers as public fields set by the constructor.
 */
package com.dallevex.live.media.video.mirror;

import com.dallevex.live.media.video.gles.FullFrameRect;

public class MirrorConfig {
    public int width;
    public int height;
    public int mirrorType;
    /**
     * Oes扩展表面绘制
     */
    public FullFrameRect drawExt;

    /**
     * 2D表面绘制
     */
    public FullFrameRect draw2d;

    public MirrorConfig(int width, int height, int mirrorType, FullFrameRect drawExt, FullFrameRect draw2d) {
        this.width = width;
        this.height = height;
        this.mirrorType = mirrorType;
        this.drawExt = drawExt;
        this.draw2d = draw2d;
    }
}
