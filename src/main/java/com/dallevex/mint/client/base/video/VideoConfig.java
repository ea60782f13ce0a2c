/*
 * Holds the settings for one video pipeline as public mutable fields that callers fill in; apart
 * from field defaults it does no validation. It also shuts down the filter and collection objects
 * it references. stopSubsystems releases or stops them, and release does the same and then drops
 * the context, default bitmap, intent and listener references. The adjusted getters derive encode
 * and preview sizes from the raw width and height, forced to portrait or landscape by swapSides
 * and invertSides.
 */
package com.dallevex.mint.client.base.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dallevex.mint.common.capturecollect.ICaptureCollect;

import app.draw.DrawData;
import app.pelrevo.ImageCollector;

public class VideoConfig {

    /** 直播模式 */
    public int liveMode;

    /** 控制是否此模块负责释放处理Lua */
    public boolean releasePostLua = true;

    /** 控制是否启用相机采集 */
    public boolean enableCameraCapture = true;

    /** 控制是否使用FilterManager */
    public boolean enableFilterManager = true;

    /** 控制全局是否使用硬件编码 */
    public boolean enableHwEncode = false;

    /** 控制是否录像 */
    public boolean enableRecording = true;

    /** 控制是否预览 */
    public boolean enablePreview = true;

    /** 控制是否编码*/
    public boolean enableEncode = true;

    /** 控制是否启用自动曝光*/
    public boolean enableAutoExposure;

    /** 控制是否启用自动聚焦*/
    public boolean enableAutoFocus;

    /** 首选的预览分辨率（像素）宽 */
    public int previewWidth;

    /** 首选的预览分辨率（像素）高 */
    public int previewHeight;

    /** 目标编码分辨率（像素）宽 */
    public int encodeWidth;

    /** 目标编码分辨率（像素）高 */
    public int encodeHeight;

    /** 额外的预览分辨率（像素）宽 */
    public int extraPreviewWidth ;

    /** 额外的预览分辨率（像素）高 */
    public int extraPreviewHeight ;

    /** 目标码率 */
    public int bitRate;

    /** 视频帧率 */
    public int frameRate;

    /** 编码帧率控制方式 */
    public String frameRatePolicy;

    /** 默认叠加图片路径 */
    public String defaultBitmapPath;

    /** 默认使用的直播背景 */
    public String pictureLivePath;

    /** 屏幕DPI */
    public int dpi;

    /** 相机类型 */
    public String cameraType;

    /** 相机方向 */
    public int cameraFacing;

    /** 相机ID */
    public String cameraId;

    /** 相机位置 */
    public String cameraPosition;

    /** 画面纠正方向 */
    public int orientation;

    // #######################视频采集相关
    /** 打开、关闭闪光灯 */
    public boolean enableTorch;

    /** 是否是闪光灯 */
    public boolean isFlashlight;

    public boolean enableAutoZoom;
    public int zoomLevel;

    /**
     * Starts at 1.0 rather than the field default of 0.
     */
    public float zoomRatio = 1.0f;

    /** 是否开启统计功能 */
    public boolean enableStatistics = true;

    /** 开启画面水印 */
    public boolean enableWatermark = false;

    /** 开启自录帧 */
    public boolean enableSelfCover = true;

    /** 开启DebugOverlay*/
    public boolean enableDebugOverlay = false;

    /** 是否开启硬件降噪 */
    public boolean enableNoiseReduction = false;

    /** 是否开启HDR */
    public boolean enableHDR;

    /** 虚拟模式名称 */
    public String virtualModeName;

    /** SurfaceTexture使用自动更新机制 */
    public boolean enableAutoUpdateTexImage;

    /** 编码超时时长，单位为毫秒 */
    public long timeoutMs = 5000L;
    // 预览宽高
    /** 生成预览分辨率（像素）宽 */
    public int prePreviewFullWidth;

    /** 生成预览分辨率（像素）高 */
    public int prePreviewFullHeight;

    /** 强制帧率控制, 单位ms */
    public long frameIntervalMs;

    /** 渲染模式 */
    public int renderMode;

    /** 最大码率 */
    public int maxBitRateKbps = 600;

    /** 上下文 */
    public Context context;
    /**
     * Paired with needMediaProjection below; release sets it to null.
     */
    public Intent intent;
    /** Screen capture: the stream needs a MediaProjection, asked for with intent. */
    public boolean needMediaProjection;
    public boolean enableAudio;
    /**
     * Set to null by release, unlike pictureBitmap and backgroundBitmap.
     */
    public Bitmap defaultBitmap;
    public int bitmapIndex;
    public Bitmap pictureBitmap;
    /**
     * Set to null by release, so the config no longer holds the listener.
     */
    public VideoHandler.Listener listener;

    public boolean enableRotation = true;

    public boolean enableBeauty;

    public boolean enableSticker;

    /** 防抖功能 */
    public boolean enableStabilization;

    /** 为true时，宽高按较小/较大值重新分配 */
    public boolean swapSides = false;

    /** swapSides为true时，交换宽取较小值、高取较大值的规则 */
    public boolean invertSides = false;

    /**
     * Released by both stopSubsystems and release when non-null; the field itself is never set to
     * null here.
     */
    public DrawData primaryFilter;

    public DrawData secondaryFilter;

    /**
     * Stopped, not released, by stopSubsystems and release.
     */
    public ImageCollector effectFilter;

    /** Whether linked streams are decoded in hardware. */
    public boolean hardDecode;

    /** Whether the image collector (effectFilter) collects frames. */
    public boolean enableCollect;

    /**
     * Stopped by stopSubsystems and release, after the two filters and the image collector.
     */
    public ICaptureCollect captureCollect;

    /** Lua脚本 */
    public String[] luaScripts;

    /** Lua路径 */
    public String luaPath;

    public boolean enableFocusMode;

    public boolean enableExtraMode;

    /** 采集检测：开启后，录屏采集持续无帧超过captureCheckTimeout（毫秒）即上报 */
    public boolean enableCaptureCheck;
    /**
     * Defaults to 5000 ms, the same as timeoutMs.
     */
    public long captureCheckTimeout = 5000L;

    /** 首帧前用默认图片编码推流 */
    public boolean enableBitmapEncode;

    /** 录屏：自动横竖屏、当前是否横屏、等待首帧的次数 */
    public boolean autoOrientation;
    public boolean isLandOrientation;
    /**
     * Defaults to 600 waits.
     */
    public int captureWaitCnt = 600;

    /** 帧率补帧/丢帧策略 */
    public boolean enableFillFrameRate;
    public boolean enableDropFrameRate;

    /** 镜像 */
    public boolean enableMirror;

    /** 预览背景色与背景图 */
    public int backgroundColor;
    public Bitmap backgroundBitmap;

    /** 虚拟形象：2D缩放、3D背景、默认背景 */
    public float virtualScale = 1.0f;
    public String virtualBackground;
    public String defaultBackground;

    /** 相机参数 */
    public boolean waitCameraPermission;
    public boolean lookupPreviewFps;
    public boolean enableCameraFaceDetection;
    public boolean enableSetRecordingHint;
    public boolean enableVFR;
    public boolean enablePortrait;

    /** 跳过开播后的首几帧 */
    public boolean skipFirstFrames;

    /** 连麦数据走软解画面（否则为纹理） */
    public boolean useSoftLinkData;

    /**
     * Shuts down, in a fixed order, the primary filter, the secondary filter, the image collector
     * and the capture collector, skipping any that are null. All fields keep their values, so the
     * settings can still be read afterwards.
     */
    public void stopSubsystems() {
        if (primaryFilter != null) {
            primaryFilter.release();
        }
        if (secondaryFilter != null) {
            secondaryFilter.release();
        }
        if (effectFilter != null) {
            effectFilter.stop();
        }
        if (captureCollect != null) {
            captureCollect.stop();
        }
    }

    // 停止子模块并释放外部引用
    public void release() {
        // Runs the same four shutdown steps as stopSubsystems before dropping references. The
        // filter and collector fields themselves are not set to null here.
        if (primaryFilter != null) {
            primaryFilter.release();
        }
        if (secondaryFilter != null) {
            secondaryFilter.release();
        }
        if (effectFilter != null) {
            effectFilter.stop();
        }
        if (captureCollect != null) {
            captureCollect.stop();
        }
        context = null;
        defaultBitmap = null;
        intent = null;
        listener = null;
    }
    // 编码目标宽高
    public int getEncodeWidthAdjusted() {
        // With swapSides false, the raw encodeWidth comes back. With swapSides true, width takes
        // the smaller side, or the larger side when invertSides is also true. For 1280 by 720,
        // swapSides alone gives 720 and both flags give 1280.
        return swapSides ? invertSides ? Math.max(encodeWidth, encodeHeight) : Math.min(encodeWidth, encodeHeight) : encodeWidth;
    }

    public int getEncodeHeightAdjusted() {
        // Mirrors the width getter, so width and height always come from opposite sides. For 1280
        // by 720, swapSides alone gives 1280 and both flags give 720.
        return swapSides ? invertSides ? Math.min(encodeWidth, encodeHeight) : Math.max(encodeWidth, encodeHeight) : encodeHeight;
    }

    // 预览
    public int getPreviewWidthAdjusted() {
        // Applies the encode getters' rule to previewWidth and previewHeight; a square 1080 by
        // 1080 yields 1080 in every case.
        return swapSides ? invertSides ? Math.max(previewWidth, previewHeight) : Math.min(previewWidth, previewHeight) : previewWidth;
    }

    public int getPreviewHeightAdjusted() {
        return swapSides ? invertSides ? Math.min(previewWidth, previewHeight) : Math.max(previewWidth, previewHeight) : previewHeight;
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields; context, intent, bitmaps, the listener, the filters
        // and most flags are left out.
        return "VideoConfig{" +
                "liveMode=" + liveMode +
                ", releasePostLua=" + releasePostLua +
                ", enableFilterManager=" + enableFilterManager +
                ", previewWidth=" + previewWidth +
                ", previewHeight=" + previewHeight +
                ", encodeWidth=" + encodeWidth +
                ", encodeHeight=" + encodeHeight +
                ", extraPreviewWidth=" + extraPreviewWidth +
                ", extraPreviewHeight=" + extraPreviewHeight +
                ", bitRate=" + bitRate +
                ", frameRate=" + frameRate +
                ", frameRatePolicy='" + frameRatePolicy + '\'' +
                ", defaultBitmapPath='" + defaultBitmapPath + '\'' +
                ", pictureLivePath='" + pictureLivePath + '\'' +
                ", dpi=" + dpi +
                ", cameraType='" + cameraType + '\'' +
                ", cameraFacing=" + cameraFacing +
                ", enableHDR=" + enableHDR +
                ", isFlashlight=" + isFlashlight +
                ", virtualModeName='" + virtualModeName + '\'' +
                ", prePreviewFullWidth=" + prePreviewFullWidth +
                ", prePreviewFullHeight=" + prePreviewFullHeight +
                '}';
    }
}
