/*
 * Declares the mic remix service: capability and feature checks, enable flags set at init, by
 * config or directly, the enter and running state, audio config setup, reporting and teardown
 * through onDestroy.
 */
package com.dallevex.live.api;

import android.content.Context;
import android.content.Intent;

import com.dallevex.mint.client.base.audio.AudioConfig;

/**
 * Mic remix (mixing the phone's own audio into the mic) service; MicRemixService implements it.
 */
public interface IMicRemixService {

    int getAudioFeature(Context context);

    boolean initEnableMicRemix(boolean enable);

    void initRemixAudioConfig(AudioConfig audioConfig, boolean enableRemix, Intent audioCaptureFeature,
                              String remixVersion, boolean isLiveLinkState);

    boolean isEnableMicRemix();

    boolean isEnableMicRemixByConfig();

    boolean isMicRemixEnter();

    boolean isMicRemixRunning();

    boolean isSupportMicRemix();

    void onDestroy();

    void reportMicRemix(boolean isSupport, boolean isReallyOpen, String remixVersion, boolean needVoiceCommunication);

    void setEnableMicRemix(boolean enable);

    void setEnableMicRemixByConfig(boolean enable);

    void setMicRemixEnter(boolean micRemixEnter);
}
