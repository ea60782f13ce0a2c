package com.dallevex.live.media.video.preprocess;

import android.content.Context;
import android.opengl.EGLContext;

import com.dallevex.live.media.video.gles.FullFrameRect;

import java.lang.ref.WeakReference;

/**
 * The fields are package-private, so only com.dallevex.live.media.video.preprocess reads them. The
 * renderers are referenced here, not owned.
 */
public class PreprocessConfig {

    WeakReference<Context> weakContext;

    EGLContext eglContext;

    int encodeWidth;

    int encodeHeight;

    /**
     * Oes扩展表面绘制
     */
    FullFrameRect drawExt;

    /**
     * 2D表面绘制
     */
    FullFrameRect draw2d;

    /**
     * @param context 上下文
     * @param encodeWidth 宽度
     * @param encodeHeight 高度
     */
    public PreprocessConfig(Context context, EGLContext eglContext, int encodeWidth, int encodeHeight,
                            FullFrameRect drawExt, FullFrameRect draw2d) {
        // Held weakly so the config does not keep the Context alive; get() may return null.
        this.weakContext = new WeakReference<>(context);
        this.eglContext = eglContext;
        this.encodeWidth = encodeWidth;
        this.encodeHeight = encodeHeight;
        this.drawExt = drawExt;
        this.draw2d = draw2d;
    }
}
