/*
 * Callbacks for a preview frame, answered with a boolean, and for drawing it with a crop and
 * source and destination rectangles.
 */
package com.dallevex.mint.client.base.video.preview;

import android.graphics.Rect;
import android.graphics.RectF;

import app.detect.DetectFrame;
import app.draw.DrawData;

public interface PreviewListener {

    boolean onPreviewFrame(DetectFrame detectFrame, DrawData drawData);

    void onPreviewDraw(int height, DetectFrame detectFrame, Rect crop, RectF src, RectF dst);
}
