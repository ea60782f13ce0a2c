/*
 * Callback contract through which a timed media process reports its lifecycle, progress and
 * millisecond positions.
 */
package com.dallevex.gallery.media.listener;

public interface CaptureListener {
    void onStart(long timeInMs);

    void onProgressChanged(float newProgress);

    void onTimeChanged(long timeInMs);

    void onStop();

    void onSeekComplete(long timeInMs);

    void onFinish();
}
