package com.dallevex.mint.quatebex.api;

import android.content.Context;
import android.opengl.EGLContext;
import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * Which AI detections run on the video frames, and how. Each detection is one bit: 1 face,
 * 4 expression, 8 gesture, 16 segment, 32 (a further segment), 128 cartoon, 512 3D face, 1024 hair segment,
 * 2048 hand segment, 4096 face segment, 8192 body skin segment, 16384 face gesture and
 * 32768 tongue state. detectEnableFlg holds the enabled bits and detectTypeArray the run type
 * that was set for a detection. The model file of each detection is kept for all configs.
 */
public class QuateBexConfig {

    private static final SparseArray<String> sModelPaths = new SparseArray<>();

    public Context context;
    public EGLContext eglContext;
    public int encodeWidth;
    public int encodeHeight;
    public int videoMode;

    public int detectEnableFlg;
    public SparseIntArray detectTypeArray = new SparseIntArray();
    private int detectOnlyRunFlg;

    public boolean useAsyncDetect;
    public boolean enableExtraFace;
    public int maxFaceCount;
    public int maxFace3DCount;
    public int maxFrameCacheSize;
    /** Milliseconds to wait for a frame's detect result; -1 waits for it. */
    public int maxWaitDetectResultTime;
    public int frequency;
    public int faceGestureType;
    public int faceGestureIndex;
    public int faceGestureStopGame;

    private int cpuApuType;
    private String qcomLibrary;
    private int face106Model;
    private boolean enableGestureHynn;

    public QuateBexConfig() {
    }

    public QuateBexConfig(Context context, EGLContext eglContext, int encodeWidth, int encodeHeight, int videoMode) {
        this.context = context;
        this.eglContext = eglContext;
        this.encodeWidth = encodeWidth;
        this.encodeHeight = encodeHeight;
        this.videoMode = videoMode;
    }

    public static void setDetectModelPath(int detectType, String path) {
        synchronized (sModelPaths) {
            sModelPaths.put(detectType, path);
        }
    }

    public static String getDetectModelPath(int detectType) {
        synchronized (sModelPaths) {
            return sModelPaths.get(detectType);
        }
    }

    /**
     * The name of a detection, as its model key names it (TYPE_SEGMENT for 16); with detect the
     * name of its detect run ("_DETECT" added). An unknown bit gives TYPE_ and its number.
     */
    public static String getDetectNameByMode(int detectType, boolean detect) {
        String name;
        switch (detectType) {
            case 1: name = "TYPE_FACE"; break;
            case 4: name = "TYPE_EXPRESSION"; break;
            case 8: name = "TYPE_GESTURE"; break;
            case 16: name = "TYPE_SEGMENT"; break;
            case 128: name = "TYPE_CARTOON"; break;
            case 512: name = "TYPE_YTFACE3D"; break;
            case 1024: name = "TYPE_HAIR_SEGMENT"; break;
            case 2048: name = "TYPE_HAND_SEGMENT"; break;
            case 4096: name = "TYPE_FACE_SEGMENT"; break;
            case 8192: name = "TYPE_BODY_SKIN_SEGMENT"; break;
            case 16384: name = "TYPE_FACE_GESTURE_DETECT"; break;
            case 32768: name = "TYPE_TONGUR_STATE_DETECT"; break;
            default: name = "TYPE_" + detectType; break;
        }
        return detect && !name.endsWith("_DETECT") ? name + "_DETECT" : name;
    }

    public void setDetectEnable(int detectType, boolean enable) {
        if (enable) {
            detectEnableFlg |= detectType;
        } else {
            detectEnableFlg &= ~detectType;
        }
    }

    public boolean isEnableDetect(int detectType) {
        return (detectEnableFlg & detectType) != 0;
    }

    public void setDetectType(int detectType, int runType) {
        detectTypeArray.put(detectType, runType);
    }

    /** A detection that only runs: its result is not applied to the frame. */
    public void setDetectOnlyRun(int detectType, boolean onlyRun) {
        if (onlyRun) {
            detectOnlyRunFlg |= detectType;
        } else {
            detectOnlyRunFlg &= ~detectType;
        }
    }

    public boolean isOnlyRun(int detectType) {
        return (detectOnlyRunFlg & detectType) != 0;
    }

    /** Takes over the detect selection and settings of config; context, size and mode stay. */
    public void switchDetect(QuateBexConfig config) {
        detectEnableFlg = config.detectEnableFlg;
        detectTypeArray = config.detectTypeArray.clone();
        detectOnlyRunFlg = config.detectOnlyRunFlg;
        useAsyncDetect = config.useAsyncDetect;
        enableExtraFace = config.enableExtraFace;
        maxFaceCount = config.maxFaceCount;
        maxFace3DCount = config.maxFace3DCount;
        maxFrameCacheSize = config.maxFrameCacheSize;
        maxWaitDetectResultTime = config.maxWaitDetectResultTime;
        frequency = config.frequency;
        faceGestureType = config.faceGestureType;
        faceGestureIndex = config.faceGestureIndex;
        faceGestureStopGame = config.faceGestureStopGame;
        cpuApuType = config.cpuApuType;
        qcomLibrary = config.qcomLibrary;
        face106Model = config.face106Model;
        enableGestureHynn = config.enableGestureHynn;
    }

    public int getCpuApuType() {
        return cpuApuType;
    }

    public void setCpuApuType(int cpuApuType) {
        this.cpuApuType = cpuApuType;
    }

    public void setQcomLibrary(String qcomLibrary) {
        this.qcomLibrary = qcomLibrary;
    }

    public int getFace106Model() {
        return face106Model;
    }

    public void setFace106Model(int face106Model) {
        this.face106Model = face106Model;
    }

    public boolean getEnableGestureHynn() {
        return enableGestureHynn;
    }

    public void setEnableGestureHynn(boolean enableGestureHynn) {
        this.enableGestureHynn = enableGestureHynn;
    }

    @Override
    public String toString() {
        return "QuateBexConfig{detectEnableFlg=" + detectEnableFlg + ", detectTypeArray=" + detectTypeArray
                + ", onlyRun=" + detectOnlyRunFlg + ", size=" + encodeWidth + "x" + encodeHeight
                + ", videoMode=" + videoMode + ", maxFaceCount=" + maxFaceCount + ", maxFrameCacheSize="
                + maxFrameCacheSize + ", maxWaitDetectResultTime=" + maxWaitDetectResultTime + "}";
    }
}
