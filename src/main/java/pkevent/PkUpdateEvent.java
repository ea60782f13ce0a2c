package pkevent;

import android.graphics.Rect;

/**
 * The multi-PK mix started (isPk true, with the preview margin of the new layout) or stopped.
 */
public class PkUpdateEvent {
    public final boolean isPk;
    public final Rect previewMargin;
    public final boolean forceUpdateLayout;

    public PkUpdateEvent(boolean isPk, Rect previewMargin, boolean forceUpdateLayout) {
        this.isPk = isPk;
        this.previewMargin = previewMargin;
        this.forceUpdateLayout = forceUpdateLayout;
    }
}
