package com.duowan.liveroom;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * The view that a live room's media container shows (camera, game, voice chat): its life cycle,
 * its tag, its background image and the touches the container passes on.
 */
public interface IMediaLiveView {
    void onCreate();

    /** The view is kept when the same kind of view is asked for again. */
    default void onReuse() {
    }

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    String getViewTag();

    void setBackgroundImage(Drawable drawable);

    default void dealTouchEvent(MotionEvent event) {
    }
}
