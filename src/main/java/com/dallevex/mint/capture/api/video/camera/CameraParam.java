package com.dallevex.mint.capture.api.video.camera;

import java.util.List;

/**
 * What an opened camera supports and is set to: preview size and fps, scene modes, white balances,
 * wide angle and zoom. The capture fills it when the camera starts.
 */
public class CameraParam {
    /** The settings that can be changed through setCameraParams. */
    public enum SetType {
        SCENE_MODE,
        WHITE_BALANCE
    }

    public int previewWidth;
    public int previewHeight;
    public int fps;
    public String currentSceneMode;
    public List<String> sceneModeList;
    public String currentWhiteBalance;
    public List<String> whiteBalanceList;
    public boolean isSupportWideAngle;
    public float[] zoomRange;
    public float zoom;

    @Override
    public String toString() {
        return "CameraParam{previewWidth=" + previewWidth + ", previewHeight=" + previewHeight + ", fps=" + fps
                + ", currentSceneMode=" + currentSceneMode + ", currentWhiteBalance=" + currentWhiteBalance
                + ", isSupportWideAngle=" + isSupportWideAngle + ", zoom=" + zoom + "}";
    }
}
