package com.dallevex.live.rn.modules.fenlanex;

/**
 * Hears when a FenlaNexContainerView's animation starts, ends or fails.
 */
public interface OnFenlaNexEventListener {

    void onStart();

    void onEnd();

    void onError(Throwable throwable);
}
