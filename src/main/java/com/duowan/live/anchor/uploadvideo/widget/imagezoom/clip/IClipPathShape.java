package com.duowan.live.anchor.uploadvideo.widget.imagezoom.clip;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A crop shape given by a rectangle and the path of its outline on a layer, and the paint that
 * draws the outline.
 */
public interface IClipPathShape extends IShape {
    RectF computeClipRect(ILayer layer);

    Path createClipPath(ILayer layer);

    Paint getPaint();

    default RectF getClipRect(ILayer layer) {
        return computeClipRect(layer);
    }

    default Path getClipPath(ILayer layer) {
        return createClipPath(layer);
    }
}
