package com.dallevex.svkit.edit;

import android.graphics.PointF;

import java.util.List;

/**
 * Stand-in for the video-edit engine's movable item (SvKit, a native/GL editing engine that no
 * registry serves): an item placed on the canvas that can be moved, scaled and rotated, and whose
 * corners on the canvas can be asked for.
 */
public interface ISvMoveable {
    List<PointF> getBoundingRectangleVertices();

    PointF getTranslation();

    float getRotationZ();

    float getScale();

    void setTransition(PointF point);

    void rotate(float angel);

    void setRotatoinZ(float rotationZ);

    void scale(float scale);

    void scale(float scale, PointF point);

    void setScale(float scaleAll);

    void translate(float x, float y);

    float getHeight();

    float getWidth();
}
