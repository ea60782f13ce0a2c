/*
 * Rebuilds its whole text from both stored values whenever either changes, so the setters can be
 * called in any order. The frame rate reads 0 until set, and the resolution part is left out while
 * it is null: a frame rate of 25 with no resolution shows "25fps".
 */
package com.dallevex.live.livefloating.view;

import android.content.Context;
import android.graphics.Point;
import android.widget.TextView;

/**
 * A small floating label with the live stream's state: its frame rate and resolution, e.g.
 * "30fps 1280x720".
 */
public class LiveStateView extends TextView {

    private int frameRate;
    private Point resolution;

    public LiveStateView(Context context) {
        super(context);
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        refresh();
    }

    public void setResolution(Point resolution) {
        this.resolution = resolution;
        refresh();
    }

    private void refresh() {
        StringBuilder text = new StringBuilder();
        text.append(frameRate).append("fps");
        if (resolution != null) {
            text.append(' ').append(resolution.x).append('x').append(resolution.y);
        }
        setText(text);
    }
}
