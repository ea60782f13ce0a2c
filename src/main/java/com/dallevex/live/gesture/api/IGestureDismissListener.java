package com.dallevex.live.gesture.api;

/**
 * Told when the gesture magic panel (GestureMagicFragment) is dismissed.
 */
public interface IGestureDismissListener {

    void onDismiss();
}
