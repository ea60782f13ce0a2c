/*
 * Holds the canvas size and preview margin of a composed layout; equals compares both fields by
 * value, so two separately built layouts with the same size and margins are equal.
 */
package com.dallevex.live.common.linklayout;

import android.graphics.Point;
import android.graphics.Rect;

public class LinkOutputLayout {
    public Point outputSize;
    public Rect previewMargin;

    public LinkOutputLayout(Point outputSize, Rect previewMargin) {
        this.outputSize = outputSize;
        this.previewMargin = previewMargin;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        LinkOutputLayout other = (LinkOutputLayout) obj;
        return outputSize.equals(other.outputSize) &&
                previewMargin.equals(other.previewMargin);
    }
}
