package com.yy.hymedia.videoview;

import android.view.MotionEvent;

/**
 * Part of the stand-in for the old YY media library's video view (see YYVideoSurfaceManager): the
 * session that renders a stream. type: 1 surface ready, 2 surface changed, 3 surface destroyed.
 */
public interface IYYVIdeoSurfaceInfoListener {
    void onSurfaceInfoEvent(int type, YYVideoSurfaceManager.SurfaceInfo surfaceInfo);

    /** Touches on the view of the stream; a session that takes none leaves them. */
    default boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
