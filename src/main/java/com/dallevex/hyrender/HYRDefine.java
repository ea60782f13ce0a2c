package com.dallevex.hyrender;

import android.graphics.Bitmap;
import android.view.Surface;
import app.render7.BlurParam;
import app.render7.EnhanceStats;
import java.util.List;
import java.util.Map;

/**
 * The render module's shared types: error codes, VR styles and the listener interfaces.
 */
public class HYRDefine {
    /**
     * Decoder error codes sent to OnErrorListener. Most HEVC codes are a plain code plus 100, e.g.
     * SOFT_DECODE_ERROR 5 and SOFT_HEVC_DECODE_ERROR 105.
     */
    public enum LivePlayerError {
            HARD_DECODE_ERROR(0),                   //硬解码失败
            HARD_DECODE_CLOSE(1),                   //硬解码关闭
            HARD_DECODE_RELEASE(2),                 //硬解码被释放
            HARD_DECODE_NOSUPPORT(3),               //硬解码不支持该编码
            SOFT_DECODE_NOSUPPORT(4),               //软解码不支持该编码
            SOFT_DECODE_ERROR(5),                   //软解码失败
            HARD_DECODE_THREAD_HANG(6),             //硬解码线程循环

            HARD_HEVC_DECODE_ERROR(100),                   //硬解码失败
            HARD_HEVC_DECODE_BEFORE_ERROR(101),                   //硬解码失败
            HARD_HEVC_DECODE_AFTER_ERROR(102),                   //硬解码失败
            HARD_HEVC_DECODE_NOSUPPORT(103),               //硬解码不支持该编码
            SOFT_HEVC_DECODE_NOSUPPORT(104),               //软解码不支持该编码
            SOFT_HEVC_DECODE_ERROR(105),                   //软解码失败
            HARD_HEVC_DECODE_THREAD_HANG(106),             //硬解码线程循环


            /**
             * Sits apart from both ranges at 1000.
             */
            CODEC_EXCEPTION(1000);
            private final int value;

            LivePlayerError(int value) {
                this.value = value;
            }
            public int getValue() { return value; }
        }

    /**
     * Supplies the Gaussian blur settings to apply, as a BlurParam array.
     */
    public interface OnGaussionBlurListener {
            BlurParam[] onGetGaussianBlurParams();
        }

    /**
     * Render lifecycle callbacks (start, per-frame info, stop, destroy), plus SEI and statistics
     * reports.
     */
    public interface OnRenderListener {
            void onRenderStart();
            void onRenderingInfo(int fmt, long timestamp, int width, int height, int rotation, int sliceHeight);
            void onRenderStop();
            void onRenderDestroy();
            void onCheckSeiInfo(long pts);
            void onRenderStatistic(Map<String, String> out_str, Map<String, Long> out_lc);
        }

    /**
     * Reports enhancement support, failures as an int code, and per-update stats.
     */
    public interface OnVideoEnhanceListener {
            void onVideoEnhanceSupport(boolean support);
            void onVideoEnhanceError(int error);
            void onVideoEnhanceUpdate(boolean isEnhance, EnhanceStats stats);
        }

    /**
     * Gets both the rendered PTS and the original PTS, plus a type.
     */
    public interface OnVideoRenderedPtsListener {
            void onVideoRenderedPtsChanged(long renderPts, long originPts, int type);
        }

    /**
     * Values are bit flags: 1 or 8 picks the projection, threed adds 2, topbottom adds 4, e.g.
     * panoramic180_3d_topbottom = 8|2|4 = 14.
     */
    public enum VRStyle {
            panoramic360(1),
            panoramic360_3d_leftright(1 | VRStyle.threed),
            panoramic360_3d_topbottom(1 | (VRStyle.threed | VRStyle.topbottom)),
            panoramic180(8),
            panoramic180_3d_leftright(8 | VRStyle.threed),
            panoramic180_3d_topbottom(8 | (VRStyle.threed | VRStyle.topbottom));

            VRStyle(final int value) {
                this.value = value;
            }

            public final int value;
            public int getValue() { return value; }

            public static final int threed = 2;
            public static final int topbottom = 4;
        }

    /**
     * Gets the frame captured by a screenshot request.
     */
    public interface OnScreenshotListener {
        void onScreenshot(Bitmap bitmap);
    }

    /**
     * Gets the video size whenever it changes.
     */
    public interface OnVideoSizeListener {
        void onVideoSizeChanged(int width, int height);
    }

    /**
     * Called on each display frame (Choreographer) with its time.
     */
    public interface OnDoFrameListener {
        void onDoFrameReady(long frameTimeNanos);
    }

    /**
     * Gets the offscreen surfaces that the renderer creates for the decoder: the main one, the
     * duplicate-mode one and the multi-mode list. A listener takes only the ones it uses.
     */
    public interface OnOffscreenSurfaceListener {
        default void onOffscreenSurfaceCreated(Surface surface) {
        }

        default void onDupModeOffSurfaceCreated(Surface surface) {
        }

        default void onMultiModeOffSurfaceCreated(List<Surface> surfaces) {
        }
    }
}
