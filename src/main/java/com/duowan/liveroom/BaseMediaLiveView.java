package com.duowan.liveroom;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A media live view that is a FrameLayout: the touches the container passes on go to
 * handleTouchEvent, and the life cycle steps a view has no use for do nothing.
 */
public abstract class BaseMediaLiveView extends FrameLayout implements IMediaLiveView {

    public BaseMediaLiveView(Context context) {
        super(context);
    }

    public abstract void handleTouchEvent(MotionEvent event);

    @Override
    public void dealTouchEvent(MotionEvent event) {
        handleTouchEvent(event);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }
}
