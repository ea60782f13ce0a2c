package com.dallevex.hybrid.floatwindow;

/**
 * Gestures on a float window; override the ones of interest.
 */
public class ViewStateListenerAdapter {

    /**
     * A tap that was not a drag.
     */
    public void onSingleTapUp() {
    }
}
