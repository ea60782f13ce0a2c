package com.dallevex.mint.capture.api.video.virtual3d;

import android.content.Context;

import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.common.gles.GlDrawer;

/**
 * Start config of the 3D virtual avatar capture: the scene background, and the default background
 * (defaultBkg) that is drawn while the scene has none.
 */
public class Virtual3DConfig extends IVideoCapture.VideoCaptureConfig {
    public String background;
    public String defaultBkg;
    public int orientation;

    public Virtual3DConfig(Context context, int width, int height, String background, int fps, GlDrawer drawExt, GlDrawer draw2d) {
        super(context, width, height, fps, drawExt, draw2d);
        this.background = background;
    }
}
