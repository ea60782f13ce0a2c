/*
 * Reports a constant frame rate of 100, while every other statistic is still read from the engine.
 */
package com.dallevex.mint.capture.audio;

public class FixedFrameRateProvider extends WeakAudioStatisticsProvider {

    public FixedFrameRateProvider(AudioEngineJni engine) {
        super(engine);
    }

    @Override
    public int getAudioFrameRate() {
        return 100;
    }
}
