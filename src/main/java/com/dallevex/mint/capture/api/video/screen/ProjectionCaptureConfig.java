/*
 * Screen-projection capture settings that add the density dpi, the result Intent and a flag for
 * whether a media projection is needed to the generic capture config.
 */
package com.dallevex.mint.capture.api.video.screen;

import android.content.Context;
import android.content.Intent;

import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.common.gles.GlDrawer;

public class ProjectionCaptureConfig extends IVideoCapture.VideoCaptureConfig {
    public final int dpi;
    public final Intent resultData;
    public boolean needMediaProjection;
    /**
     * A mutable default of 600, unlike dpi and resultData, which are fixed at construction.
     */
    public int captureWaitCnt = 600;

    public ProjectionCaptureConfig(Context context, GlDrawer drawExt, GlDrawer draw2d, int width, int height, int fps, int densityDpi, Intent resultData, boolean needMediaProjection) {
        super(context, width, height, fps, drawExt, draw2d);

        dpi = densityDpi;
        this.resultData = resultData;
        this.needMediaProjection = needMediaProjection;
    }
}
