/*
 * Contract the presenter uses to reach the live screen: its surface view and context, preview
 * rect, surface placement, and live start and stop notifications.
 */
package com.duowan.liveroom.live.living.base;

import android.content.Context;
import android.graphics.Rect;
import android.view.SurfaceView;

public interface ICameraLiveContainer {

    SurfaceView getSurfaceView();
    Context getContext();

    void initLive();

    void onLiveStopped();

    Rect getPreviewRect();

    void setSurfaceViewPosition(int x, int y, int width, int height);

    void setSurfaceViewRect(Rect previewMargin);

}
