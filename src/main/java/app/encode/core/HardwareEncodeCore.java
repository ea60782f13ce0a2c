/*
 * Drives a hardware encoder whose input is a Surface, drawn into through an EGL window surface.
 * start keeps the config and starts the encoder; configureEncoder hands the encoder
 * surfaceListener, whose creation callback wraps the encoder's Surface in an EglWindowSurface on
 * config.eglCore and makes it current. Per frame, preEncode makes that surface current and sets
 * the viewport, encode runs the base encode2 without using the byte buffer, and afterEncode stamps
 * the presentation time and swaps buffers to submit the drawing. windowSurface is the state shared
 * by the callback and the per-frame methods, and isReady reports whether it exists. stop clears
 * config, releases the encoder, then the window surface.
 */
package app.encode.core;

import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.dallevex.hyencoder.HYCConfiguration;
import com.dallevex.hyencoder.HYCDefine;
import com.dallevex.hyencoder.HYCPicture;
import com.dallevex.hyencoder.HYCVideoEncoder;
import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mint.encode.api.video.core.IEncodeCore;

import java.nio.ByteBuffer;

import app.monitor.MonitorTrackerHub;
import app.stats.StatsNode;
import log.MintLogFacade;
import egl.EglWindowSurface;

/**
 * 硬件编码接口实现
 */
public class HardwareEncodeCore extends BaseVideoEncoder implements IEncodeCore {
    public EncodeConfig config;

    public EglWindowSurface windowSurface;

    public HYCDefine.OnInputSurfaceListener surfaceListener = new HYCDefine.OnInputSurfaceListener() {

        /**
         * 创建Surface后回调
         */
        @Override
        public void onInputSurfaceCreated(Surface surface) {
            // With no config there is no EGL core to build on, so -4 is reported and windowSurface
            // stays null, which keeps isReady false.
            if (config == null) {
                MintLogFacade.logError(getLogTag(),"onInputSurfaceCreated, mConfig is null.");
                MonitorTrackerHub.getInstance().onEncodeStart(-4, "EncodeConfig为空");
                return;
            }
            MintLogFacade.info(getLogTag(),"onInputSurfaceCreated, surface=" + surface);
            try {
                MonitorTrackerHub.getInstance().onEncodeStart(4, "WindowSurface创建");
                windowSurface = new EglWindowSurface(config.eglCore, surface, false);
                windowSurface.makeCurrent();
            } catch (Exception e) {
                MintLogFacade.logErrorArgs(getLogTag(),"onInputSurfaceCreated, error=%s", Log.getStackTraceString(e));
                MonitorTrackerHub.getInstance().onEncodeStart(-5, "WindowSurface error：" + Log.getStackTraceString(e));
            }
        }

        @Override
        public void onInputSurfaceDestroy(Surface surface) {
            MintLogFacade.info(getLogTag(),"onInputSurfaceDestroy");
            // Releasing here makes afterEncode and isReady see null until a new surface is
            // created.
            releaseWindowSurface();
        }
    };

    @Override
    public boolean start(EncodeConfig config) {
        MintLogFacade.info(getLogTag(),"start");
        this.config = config;
        boolean res = startEncoder(config, true);

        MintLogFacade.info(getLogTag(), "start->startEncoder finish,res:"+res);

        return res;

    }

    @Override
    public void encode(ByteBuffer inputData, long pts, StatsNode frameNode) {
        //调用基类函数执行编码
        encode2(pts, frameNode, true);

    }

    @Override
    public void afterEncode(long timestamp) {
        if (windowSurface == null) {
            MintLogFacade.logError(getLogTag(), "afterEncode, mWindowSurface is null.");
            return;
        }
        // The timestamp must be set before swapBuffers so the submitted frame carries it.
        windowSurface.setPresentationTime(timestamp);
        windowSurface.swapBuffers();
    }

    @Override
    public void stop() {
        // config is cleared first so buildPicture and the surface-created callback bail out while
        // the encoder is being released.
        config = null;
        MintLogFacade.info(getLogTag(),"stop");
        release();
        releaseWindowSurface();
    }

    @Override
    public boolean isReady() {
        if (windowSurface == null) {
            MintLogFacade.logError(getLogTag(), "isReady, mWindowSurface is null");
            return false;
        }
        return true;
    }

    @Override
    public void adjustBitRate(int bitrateKbps) {
        this.setBitrate(bitrateKbps);
    }

    @Override
    public void preEncode() {
        if (config == null) {
            MintLogFacade.logError(getLogTag(), "switchToSurface, mConfig is null.");
            return;
        }
        if (windowSurface == null) {
            MintLogFacade.logError(getLogTag(), "switchToSurface, mWindowSurface is null.");
            return;
        }
        try {
            // A makeCurrent failure is only logged; the viewport below is still set on whatever
            // context is current.
            windowSurface.makeCurrent();
        } catch (Exception e) {
            MintLogFacade.logErrorArgs(getLogTag(), "switchToSurface, mWindowSurface.makeCurrent() exception=%s", Log.getStackTraceString(e));
        }
        // The viewport uses drawData's size, not config.width and config.height.
        GLES20.glViewport(0, 0, config.drawData.width, config.drawData.height);
    }

    @Override
    public void requireAnVideoIFrame() {
        this.requestKeyFrame();
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int configureEncoder(HYCVideoEncoder encoder, HYCConfiguration configuration) {
        return encoder.configure(configuration, surfaceListener);
    }

    @Override
    public HYCPicture buildPicture(long pts) {
        //pts对齐到微秒
        if (config == null) {
            MintLogFacade.logError(getLogTag(),"onEncode, mConfig is null.");
            return null;
        }
        // Worked example: pts 1234567890 becomes 1234567000, and 1234567000 / 1000 / 1000 = 1234
        // is passed to HYCPicture.
        pts  = pts/1000 * 1000;
        return new HYCPicture(config.width, config.height, pts / 1000 / 1000);
    }

    @Override
    public String getLogTag() {
        return "HySydaLinCore";
    }

    /**
     * Safe to call twice: the null check and reset make the second call a no-op, as happens when
     * stop follows a surface-destroy callback.
     */
    public final void releaseWindowSurface() {
        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }
    }
}
