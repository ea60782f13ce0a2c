package com.dallevex.pk.callback;

/**
 * Shows and hides the voice-chat PK animation when a PK starts or ends.
 */
public interface IPkAnimation {
    void showPkAnimation();

    void stopPkAnimation();
}
