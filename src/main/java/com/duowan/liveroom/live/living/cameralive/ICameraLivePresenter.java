package com.duowan.liveroom.live.living.cameralive;

import com.dallevex.live.liveroom.baselive.IBaseLivingPresenter;

/**
 * The presenter of a camera live screen: besides the living lifecycle it switches the camera, the
 * flashlight and the mirror.
 */
public interface ICameraLivePresenter extends IBaseLivingPresenter {

    void onSwitchCamera();

    void onSwitchFlashlight();

    void onSwitchMirror();
}
