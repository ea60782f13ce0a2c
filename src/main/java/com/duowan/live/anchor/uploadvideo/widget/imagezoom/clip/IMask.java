package com.duowan.live.anchor.uploadvideo.widget.imagezoom.clip;

import android.graphics.Canvas;

/**
 * Paints over the layer outside the crop area (the canvas is already clipped to it).
 */
public interface IMask {
    void draw(ILayer layer, Canvas canvas);
}
