/*
 * Takes decoded video frames and draws them through a RawFrameRender engine, while acting as a
 * GLSurfaceView renderer that only passes on draw and surface-size events. Settings arrive as a
 * RenderConfig through a, and keyed options arrive through b; options either store listeners or go
 * straight to the engine. Each call to c draws a frame only when it has a buffer and is new or the
 * surface size has changed, then finishes the frame, records the video size and checks a 5-second
 * statistics window. An enhancement reset is flagged under lock and is applied by the next frame
 * that gets drawn. The renderStarted and renderStopped flags decide when the start and stop
 * callbacks fire.
 */
package app.render;

import android.opengl.GLSurfaceView;

import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.IRender;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.render7.Logger;
import app.render7.RenderAttributes;
import app.render7.RenderConfig;
import app.render7.EnhanceConfig;
import app.render7.RenderFrame;

public class GLSurfaceViewRender implements IRender, GLSurfaceView.Renderer {
    public final String tag;
    /**
     * Guards enhanceReset between resetEnhanceModel, which sets it, and renderFrame, which
     * consumes it.
     */
    public final Object lock;
    /**
     * Holds the settings copied in by updateConfig, plus the video width and height that
     * updateVideoSize writes from incoming frames.
     */
    public final RenderConfig config;
    public final RawFrameRender engine;

    /**
     * Stays zero until the first statistics window closes, and reportStatistics relies on that to
     * skip the stop callback in the first window.
     */
    public long lastStatTime;
    public HYRDefine.OnRenderListener renderListener;
    public HYRDefine.OnDoFrameListener doFrameListener;
    public HYRDefine.OnVideoSizeListener videoSizeListener;
    public HYRDefine.OnVideoEnhanceListener enhanceListener;
    public HYRDefine.OnVideoRenderedPtsListener ptsListener;

    /**
     * renderedCount counts frames actually drawn and totalCount counts every renderFrame call;
     * both go back to zero when each statistics window closes.
     */
    public int renderedCount;
    public int totalCount;
    public int glVersion = 2;
    /**
     * Set by onSurfaceChanged so that the next frame with a buffer is drawn even if it is not
     * marked updated.
     */
    public boolean sizeDirty = false;
    public boolean enhanceReset = false;
    public boolean renderStarted = false;
    public boolean renderStopped = false;

    public GLSurfaceViewRender() {
        // The identity suffix lets log lines from different instances be told apart.
        tag = "GLSurfaceViewRender" + identityTag();
        lock = new Object();
        renderedCount = 0;
        totalCount = 0;
        config = new RenderConfig();
        engine = new RawFrameRender();
        Logger.info(tag, "GLSurfaceViewRender");
    }

    private void notifyRenderStart() {
        // Fires if start was never reported, or if a stop was reported since; so after
        // onRenderStop, the next drawn frame reports start again, and so does the first frame
        // after reset.
        if (!renderStarted || renderStopped) {
            Logger.info(tag, "onRenderStart");
            if (null != renderListener) renderListener.onRenderStart();
            // Reports the size already stored in config, which updateVideoSize sets only after a
            // frame is handled, so it reflects earlier frames.
            if (null != videoSizeListener) videoSizeListener.onVideoSizeChanged(config.videoWidth, config.videoHeight);

            renderStarted = true;
            renderStopped = false;
        }
    }

    /**
     * 保存渲染回调并更新配置
     *
     * @param config         RenderConfig
     * @param renderListener RenderListener
     * @return code
     */
    @Override
    public int a(RenderConfig config, HYRDefine.OnRenderListener renderListener) {
        this.renderListener = renderListener;
        // The listener is stored before the config is applied, so it is replaced even if the
        // config brings no changes.
        return updateConfig(config);
    }

    @Override
    public int reset() {
        Logger.info(tag, "reset");
        // Only clears the start flag, so the next drawn frame fires onRenderStart again; the
        // engine and the counters are left as they are.
        renderStarted = false;
        return 0;
    }

    @Override
    public Object d(String key) {
        return readAttribute(key);
    }

    @Override
    public int b(RenderAttributes attr) {
        if (null == attr) {
            Logger.error(tag, "setOpt attr==null");
            // A null attribute set is rejected with -102 before any key is read.
            return -102;
        }
        Logger.info(tag, "setOpt attr=" + attr);
        return applyAttributes(attr);
    }

    @Override
    public int destroy() {
        Logger.info(tag, "destroy");
        engine.release();
        return 0;
    }

    @Override
    public int c(RenderFrame frame, HYRDefine.OnVideoRenderedPtsListener listener) {
        // Replaces the stored listener on every call, even with null.
        ptsListener = listener;
        renderFrame(frame);
        return 0;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (null != doFrameListener) {
            // No drawing happens here; it only signals the listener with 0, and frames are drawn
            // when c is called.
            doFrameListener.onDoFrameReady(0);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger.info(tag, "onSurfaceChanged w:" + width + " h:" + height);
        // sizeDirty forces a redraw of the next frame that has a buffer, so the image fits the new
        // surface.
        engine.setSurfaceSize(width, height);
        sizeDirty = true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Logger.info(tag, "onSurfaceCreated");
    }

    public final int applyAttributes(RenderAttributes attr) {
        // Keys are handled in the order attr.keys() gives them, unknown keys are ignored, and the
        // method returns 0 whatever it finds.
        for (String key : attr.keys()) {
            switch (key) {
                case "attr_uint32_setGLVersion":
                    int version = attr.getInt(key);
                    Logger.info(tag, "setGLVersion " + version);
                    glVersion = version;
                    break;
                case "attr_array_setVideoOffset": {
                    Object obj = attr.getObject(key);
                    if (null != obj) {
                        int[] rect = (int[]) obj;
                        // Arrays shorter than four are ignored; for example {10, 20, 300, 200}
                        // passes 10, 20, 300, 200 in that order.
                        if (rect.length >= 4) {
                            engine.setVideoOffset(rect[0], rect[1], rect[2], rect[3]);
                        }
                    }
                    break;
                }
                case "attr_uint32_setScaleMode": {
                    int mode = attr.getInt(key);
                    Logger.info(tag, "setVideoScaleMode " + mode);
                    engine.setScaleMode(mode);
                    break;
                }

                case "attr_obj_setEnhanceListener": {
                    // 缓存一个
                    HYRDefine.OnVideoEnhanceListener mListener = (HYRDefine.OnVideoEnhanceListener) attr.getObject(key);
                    // A null value keeps the previously stored listener.
                    if (mListener != null) {
                        this.enhanceListener = mListener;
                    }
                    break;
                }

                case "attr_obj_setVideoSizeListener": {
                    // 缓存一个
                    HYRDefine.OnVideoSizeListener mListener = (HYRDefine.OnVideoSizeListener) attr.getObject(key);
                    if (mListener != null) {
                        this.videoSizeListener = mListener;
                    }
                    break;
                }
                // 更新设置的增强配置
                case "attr_obj_updateEnhanceConfig": {
                    // The value goes to the engine without a null check.
                    EnhanceConfig config = (EnhanceConfig) attr.getObject(key);
                    Logger.info(tag, "updateRenderEnhanceConfig config:" + config);
                    engine.updateEnhanceConfig(config);
                    break;
                }
                // 重置增强模型信息
                case "attr_uint32_resetEnhanceModelInfo":
                    resetEnhanceModel();
                    break;

                case "attr_obj_setDoFrameListener":
                    HYRDefine.OnDoFrameListener listener = (HYRDefine.OnDoFrameListener) attr.getObject(key);
                    if (null != listener) doFrameListener = listener;
                    break;
                case "attr_obj_startScreenshot": {
                    HYRDefine.OnScreenshotListener onScreenshotListener = (HYRDefine.OnScreenshotListener) attr.getObject(key);
                    // While no video size is known, the listener is answered at once with null
                    // instead of asking the engine.
                    if (config.videoWidth == 0 || config.videoHeight == 0) {
                        Logger.info(tag, "getScreenshot w:" + config.videoWidth + " h:" + config.videoHeight);
                        onScreenshotListener.onScreenshot(null);
                        break;
                    }
                    Logger.info(tag, "getScreenshot listener:" + onScreenshotListener);
                    // The screenshot is sized to the video, not the surface.
                    engine.takeScreenshot(config.videoWidth, config.videoHeight, onScreenshotListener);
                    break;
                }
            }
        }
        return 0;
    }

    public final Object readAttribute(String name) {
        switch (name) {
        }
        return null;
    }

    public final void renderFrame(RenderFrame frame) {
        if (null != frame) {
            boolean data = frame.updated;
            boolean nothing = frame.buffer == null;
            // Example: after a surface change, a frame with a buffer but updated=false is drawn
            // once and clears sizeDirty; the next frame like it is skipped.
            if (!nothing && (data || sizeDirty) && config.renderEnabled) {
                notifyRenderStart();
                sizeDirty = false;
                engine.setGLVersion(glVersion);
                // The unlocked check avoids taking the lock on every frame; the second check under
                // lock makes a single reset request clear the model info once, before drawing.
                if (enhanceReset) {
                    synchronized (lock) {
                        if (enhanceReset) {
                            engine.setEnhanceModelInfo(null);
                            enhanceReset = false;
                        }
                    }
                }
                // The returned rectangle, when not null, is cut to whole numbers for
                // onRenderingInfo.
                float[] rect = engine.drawFrame(frame, true, null);
                if (null != renderListener && null != rect) {
                    renderListener.onRenderingInfo(0, frame.frameInfo, (int) rect[0], (int) rect[1], (int) rect[2], (int) rect[3]);
                }

                renderedCount++;
            }
        }
        // Runs for every call, including null or skipped frames, so totalCount counts calls rather
        // than draws.
        engine.finishFrame();
        totalCount += 1;

        if (null != frame) {
            // The size is recorded after drawing, so a size change is reported as the frame that
            // caused it finishes.
            updateVideoSize(frame.width, frame.height);
        }

        reportStatistics();
    }


    public String identityTag() {
        // The default Object.toString gives class@hash, so the text from '@' on is kept; if no '@'
        // is present, the decimal hashCode is used instead, giving for example "@12345".
        String str = "" + this;
        if (str.indexOf("@") >= 0) {
            return str.substring(str.indexOf("@"));
        } else {
            return "@" + this.hashCode();
        }
    }

    public final void updateVideoSize(int width, int height) {
        if (config.videoWidth != width || config.videoHeight != height) {
            Logger.info(tag, "onVideoSizeChanged oW:" + config.videoWidth + " oH:" + config.videoHeight + " nW:" + width + " nH:" + height);
            config.videoWidth = width;
            config.videoHeight = height;
            if (null != videoSizeListener) videoSizeListener.onVideoSizeChanged(width, height);
        }
    }

    public final void reportStatistics() {
        long now = System.currentTimeMillis();
        // Example: with lastStatTime at 10000, a call at 14999 does nothing, and a call at 15000
        // logs and starts a new window.
        if (now - lastStatTime >= 5000) {
            Logger.info(tag, "renderStatistic count:" + renderedCount + " total:" + totalCount + " isRenderStop:" + renderStopped);
            if (renderedCount == 0) {
                // onRenderStop fires once, and only when a whole window after the first drew
                // nothing; it will not fire again until notifyRenderStart clears renderStopped.
                if (lastStatTime != 0 && !renderStopped) {
                    if (null != renderListener) renderListener.onRenderStop();
                    renderStopped = true;
                }
            }
            lastStatTime = System.currentTimeMillis();
            renderedCount = 0;
            totalCount = 0;
        }
    }

    public final void resetEnhanceModel() {
        Logger.info(tag, "resetEnhanceInfo");
        synchronized (lock) {
            // Only raises the flag; renderFrame applies the reset on the next frame it draws.
            enhanceReset = true;
        }
    }

    public final int updateConfig(RenderConfig config) {
        Logger.info(tag, "update config " + this.config + " to " + config);
        // Compared before copyFrom overwrites the stored value, so the engine hears only of a real
        // change to the flag.
        if (this.config.renderFlag != config.renderFlag) {
            engine.setRenderFlag(config.renderFlag);
        }
        this.config.copyFrom(config);
        return 0;
    }
}
