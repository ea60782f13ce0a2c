/*
 * Plain data holder for one upload setup: encode and link sizes, bitrate, frame rate, bitrate
 * mode, the shared EGL context and two FullFrameRect renderers, all in public mutable fields
 * filled once by the constructor.
 */
package com.dallevex.live.media.video.link.upload;

import android.content.Context;
import android.opengl.EGLContext;

import com.dallevex.live.media.video.gles.FullFrameRect;

import java.lang.ref.WeakReference;

public class LinkUploadConfig {

    /**
     * Held weakly, so get() can return null once the Context is collected and readers must check
     * for that.
     */
    public WeakReference<Context> context;

    public EGLContext eglContext;

    public int encodeWidth;

    public int encodeHeight;

    public int linkWidth;

    public int linkHeight;

    public boolean videoSydaLin;

    public int bitrate;

    public int frameRate;

    public int bitrateMode;

    /**
     * Oes扩展表面绘制
     */
    public FullFrameRect drawExt;

    /**
     * 2D表面绘制
     */
    public FullFrameRect draw2d;

    /**
     * @param context 上下文
     */
    public LinkUploadConfig(Context context, EGLContext eglContext, int encodeWidth, int encodeHeight,
                            int linkWidth, int linkHeight,
                            boolean videoSydaLin, int bitrate, int frameRate, int bitrateMode,
                            FullFrameRect drawExt, FullFrameRect draw2d) {
        // Wrapping here means an Activity passed in is not kept reachable through this config.
        this.context = new WeakReference<>(context);
        this.eglContext = eglContext;
        this.encodeWidth = encodeWidth;
        this.encodeHeight = encodeHeight;
        this.linkWidth = linkWidth;
        this.linkHeight = linkHeight;
        this.videoSydaLin = videoSydaLin;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.bitrateMode = bitrateMode;
        this.drawExt = drawExt;
        this.draw2d = draw2d;
    }
}
