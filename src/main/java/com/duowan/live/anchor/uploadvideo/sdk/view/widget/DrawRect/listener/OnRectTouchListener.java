package com.duowan.live.anchor.uploadvideo.sdk.view.widget.DrawRect.listener;

import android.graphics.PointF;

/**
 * Hears the gestures on the frame drawn around the selected caption or sticker (DrawRect).
 */
public interface OnRectTouchListener {
    /**
     * A finger went down; position is the corner it is aligned to (-1 for none).
     */
    void onTouchDown(int position, PointF p);

    void onDrag(PointF lastP, PointF currentP);

    void onScaleAndRotate(float scale, PointF center, float angle);

    /**
     * One side was stretched (sticker mode).
     */
    void onScale(float scaleX, float scaleY);

    /**
     * The frame's corner button (delete) was tapped.
     */
    void onButtonClick();

    void onFlipClick();

    /**
     * A tap outside the frame.
     */
    void onOutsideClick();

    void onTouchUp();

    /**
     * The caption frame's rotate button was tapped; nothing happens unless a listener needs it.
     */
    default void onRotateClick() {
    }
}
