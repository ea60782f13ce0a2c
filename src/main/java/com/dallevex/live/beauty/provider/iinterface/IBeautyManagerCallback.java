package com.dallevex.live.beauty.provider.iinterface;

/**
 * The screen side of the beauty menu (PortCastScreenFragment, PortCameraLiveFragment): each show* opens that panel and answers
 * whether it was shown; onBeautifyDismiss hears the menu close (true when nothing else was opened).
 */
public interface IBeautyManagerCallback {

    boolean showVirtual();

    boolean showThemeTemplate();

    boolean showSmartAssist();

    boolean showGestureMagic();

    void onBeautifyDismiss(boolean isReset);
}
