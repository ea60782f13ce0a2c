package com.dallevex.live.listener;

/**
 * Callbacks of one location request: started, a fix (coordinate and the mode or status that gave
 * it) or a failure.
 */
public interface ReceiveListener {

    void onStart();

    void onReceive(double[] location, String address);

    void onFail();

    /**
     * Whether the location guide dialog may be shown for this listener.
     */
    default boolean shouldShowGuide() {
        return true;
    }
}
