package com.dallevex.live.pcplay.screen;

import android.content.res.Configuration;

/**
 * The overlay and capture side of a cast session, as the live tool service drives it.
 */
public interface ILivingPcView {

    void registerListeners();

    void setPushParams(int pushType, String pushUrl);

    void startCapture();

    void onOrientationChanged(Configuration newConfig);

    void release();
}
