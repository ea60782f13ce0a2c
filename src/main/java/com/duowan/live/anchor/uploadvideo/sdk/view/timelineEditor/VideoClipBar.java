/*
 * Draws one clip track through ClipRenderer, backed by a TrackData the bar creates itself, and
 * turns horizontal drags into renderer moves reported through VideoClipCallback. On touch down the
 * renderer decides which drag mode applies. A mode of 0 means no drag: the bar then stops
 * reporting moves and leaves the event to View's default handling.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.duowan.live.anchor.uploadvideo.sdk.view.track.TrackData;

import clip.ClipRenderer;

public class VideoClipBar extends View {
    public interface VideoClipCallback {
        void onClipChanged(TrackData data, int state, float offset, int action, boolean force);
    }

    /**
     * Pointer that started the current drag, or -1 between gestures.
     */
    public int activePointerId = -1;
    public float downX;
    public TrackData trackData;
    public ClipRenderer clipRenderer;
    public boolean clipEnabled = true;
    public VideoClipCallback clipCallback;

    public VideoClipBar(Context context) {
        this(context, null);
    }

    public VideoClipBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer();
    }

    public final void initRenderer() {
        clipRenderer = new ClipRenderer();
        trackData = new TrackData();
        clipRenderer.init(getContext(), trackData);
    }

    @Override
    public void onDraw(Canvas canvas) {
        clipRenderer.draw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The renderer needs the laid-out size to draw, so it is updated on every resize.
        clipRenderer.setSize(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, returning false lets the touch pass on to the parent.
        if (!clipEnabled) {
            return false;
        }

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                // The down point is kept so that each move's offset is measured from the start of
                // the drag, not from the previous move.
                downX = event.getX();
                clipRenderer.onDown(downX, getScrollX());
                if (clipCallback != null) {
                    // The down report always carries offset 0 and is sent even when dragMode is 0.
                    clipCallback.onClipChanged(trackData, clipRenderer.dragMode,0, action, false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                if (clipCallback != null) {
                    clipCallback.onClipChanged(trackData, clipRenderer.dragMode,0, action, false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(activePointerId);
                // Moves are ignored when the tracked pointer is no longer in the event.
                if (pointerIndex == -1) {
                    break;
                }
                // The current x is truncated before subtracting: a down at 100.7 and a move to
                // 130.4 gives 130 - 100.7 = 29.3.
                float deltaX = (int) event.getX(pointerIndex) - downX;
                clipRenderer.onMove(deltaX);
                if (clipCallback != null && clipRenderer.dragMode != 0) {
                    clipCallback.onClipChanged(trackData, clipRenderer.dragMode,deltaX, action, false);
                }
                break;
            default:
                break;
        }
        // The gesture is consumed while a drag mode is active; otherwise View's default decides.
        return clipRenderer.dragMode != 0 || super.onTouchEvent(event);
    }

    public void setClipEnable(boolean enable) {
        clipEnabled = enable;
    }

    public void setVideoClipCallback(VideoClipCallback clipCallback) {
        this.clipCallback = clipCallback;
    }

    public void setStartPadding(int startPadding) {
        clipRenderer.startPadding = startPadding;
    }
}
