/*
 * Implements the capture interface with empty start, stop and setListener bodies, so calls have no
 * effect and no data reaches a listener.
 */
package com.dallevex.live.media.audio.capture;

import com.dallevex.live.audioengine.AudioEngineJni;

public class AudioEngineCapture implements IAudioCapture {

    private AudioEngineJni mAudioEngineJni;

    @Override
    public void start(int sampleRate, int channels, int bitsPerSample) {

    }

    @Override
    public void stop() {

    }

    @Override
    public void setListener(Listener listener) {

    }
}
