/*
 * Declares the notifications for open completion, detach, errors, recording outcomes, and photo or
 * still-image files with their render mode.
 */
package com.melsatra.minicamera;

public interface Callbacks {

    void onOpenComplete();
    void onDetached();

    void onError(int main, int sub, String description);
    void onRecordError(RecordType type);

    void onRecordComplete(RecordType type);
    void onPhotoCaptured(int renderMode, String filename);
    void onStillImageCaptured(int renderMode, String filename);
}
