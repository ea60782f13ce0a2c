package com.dallevex.live.link.api;

import android.graphics.Rect;

/**
 * Told where the preview sits during a link: the margin rect, or null when there is none.
 */
public interface ISurfaceListener {

    void onPreviewViewMargin(Rect rect);
}
