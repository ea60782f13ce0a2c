package com.dallevex.live.beauty.base.api;

import java.lang.ref.WeakReference;

/**
 * What the sticker code asks of the live room: the text audit of sticker text, and the live,
 * theme and virtual-image state.
 */
public interface ISticker {
    void abortVirtual();

    void checkResult(WeakReference<Callback> callback, boolean hasAnyFailed, boolean isNetworkError);

    void checkText(String content, Callback callback);

    int getLiveMode();

    boolean hasStartVirtual();

    boolean isLiving();

    boolean isLivingSuccess();

    boolean isUsingTheme();

    boolean isVirtual2D(int streamStatus);

    boolean isVirtual3D(int streamStatus);

    /**
     * Told whether the checked text passed.
     */
    interface Callback {
        void checkTextResult(boolean pass);
    }
}
