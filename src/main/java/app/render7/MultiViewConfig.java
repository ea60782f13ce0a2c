package app.render7;

import java.util.Arrays;

/**
 * Multi-view (mosaic) layout of a stream: the views, the canvas size and the layout mode.
 */
public class MultiViewConfig {
    public int viewCount;
    public int width;
    public int height;
    public int canvasWidth;
    public int canvasHeight;
    public int mode;
    public ViewInfo[] views;
    public ViewInfo specialView;

    /** A null config differs from a layout with views, and equals an empty one. */
    public boolean differsFrom(MultiViewConfig other) {
        if (other == null) {
            return viewCount != 0 || views != null;
        }
        return !toString().equals(other.toString());
    }

    /** Copies the other layout; null clears this one. */
    public void copyFrom(MultiViewConfig other) {
        if (other == null) {
            viewCount = 0;
            width = 0;
            height = 0;
            canvasWidth = 0;
            canvasHeight = 0;
            mode = 0;
            views = null;
            specialView = null;
            return;
        }
        viewCount = other.viewCount;
        width = other.width;
        height = other.height;
        canvasWidth = other.canvasWidth;
        canvasHeight = other.canvasHeight;
        mode = other.mode;
        views = other.views == null ? null : Arrays.copyOf(other.views, other.views.length);
        specialView = other.specialView;
    }

    @Override
    public String toString() {
        return "MultiViewConfig{viewCount=" + viewCount + ", width=" + width + ", height=" + height
                + ", canvasWidth=" + canvasWidth + ", canvasHeight=" + canvasHeight + ", mode=" + mode
                + ", views=" + Arrays.toString(views) + ", specialView=" + specialView + "}";
    }
}
