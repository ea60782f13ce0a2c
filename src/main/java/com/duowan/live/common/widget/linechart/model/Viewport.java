/*
 * Value range for the chart. Callers set the four edges and then call init, which caches width as
 * right - left and height as top - bottom.
 */
package com.duowan.live.common.widget.linechart.model;

public class Viewport {

    public float left;
    public float top;
    public float right;
    public float bottom;

    private float width;
    private float height;

    public void init() {
        this.width = right - left;
        // A zero span becomes 1 so pixel scaling never divides by zero.
        if (width == 0) {
            width = 1;
        }
        // May be negative when bottom exceeds top; the chart's y mapping relies on that sign.
        this.height = top - bottom;
        if (height == 0) {
            height = 1;
        }
    }

    public final float width() {
        return width;
    }

    public final float height() {
        return height;
    }

    @Override
    public String toString() {
        return "Viewport{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                '}';
    }
}
