package com.dallevex.mint.capture.api.video.virtual2d;

import android.content.Context;

import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.common.gles.GlDrawer;

/**
 * Start config of the 2D virtual avatar capture: the camera that tracks the face (id, zoom,
 * orientation), the avatar model (mode name, textures, effect path, background key) and its scale.
 */
public class Virtual2DConfig extends IVideoCapture.VideoCaptureConfig {
    public int orientation;
    public String cameraId;
    public int zoomLevel;
    public float scale;
    public String bgKey;
    public String virtualModeName;
    public String[] virtualTextureArray;
    public String effectPath;

    public Virtual2DConfig(Context context, int width, int height, GlDrawer drawExt, GlDrawer draw2d, int fps, int orientation, String cameraId, int zoomLevel, float scale) {
        super(context, width, height, fps, drawExt, draw2d);
        this.orientation = orientation;
        this.cameraId = cameraId;
        this.zoomLevel = zoomLevel;
        this.scale = scale;
    }
}
