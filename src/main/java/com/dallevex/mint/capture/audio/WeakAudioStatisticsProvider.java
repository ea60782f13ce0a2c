/*
 * Supplies audio statistics by querying the engine through a weak reference, so holding the
 * provider does not by itself keep the engine reachable. Each getter reads the reference again and
 * hands the result to getStatistic, which returns 0 once the engine is gone.
 */
package com.dallevex.mint.capture.audio;

import com.dallevex.mint.common.apm.data.IAudioStatisticsProvider;

import java.lang.ref.WeakReference;

public class WeakAudioStatisticsProvider implements IAudioStatisticsProvider {

    /**
     * The garbage collector clears this once no strong reference to the engine remains; the field
     * itself is never reassigned.
     */
    public final WeakReference<AudioEngineJni> engineRef;

    public WeakAudioStatisticsProvider(AudioEngineJni engine) {
        engineRef = new WeakReference<>(engine);
    }

    @Override
    public int getAudioFrameRate() {
        // get() is called once and its result passed on, so the null check and the query use the
        // same object even if the referent is cleared in between.
        return getStatistic(engineRef.get(), AudioEngineJni.AudioStatisticsInfoType.AUDIO_FRAME_RATE);
    }

    @Override
    public int getAudioLongTimeCount() {
        return getStatistic(engineRef.get(), AudioEngineJni.AudioStatisticsInfoType.AUDIO_LONG_TIME_COUNT);
    }

    @Override
    public int getAudioKitLongTimeCount() {
        return getStatistic(engineRef.get(), AudioEngineJni.AudioStatisticsInfoType.AUDIO_KIT_LONG_TIME_COUNT);
    }

    @Override
    public int getAudioKitTime() {
        return getStatistic(engineRef.get(), AudioEngineJni.AudioStatisticsInfoType.AUDIO_KIT_TIME);
    }

    @Override
    public int getAudioTotalTime() {
        return getStatistic(engineRef.get(), AudioEngineJni.AudioStatisticsInfoType.AUDIO_TOTAL_TIME);
    }

    public final int getStatistic(AudioEngineJni engine, AudioEngineJni.AudioStatisticsInfoType audioStatisticsInfoType) {
        if (engine != null) {
            return engine.getAudioStatisticsInfo(audioStatisticsInfoType);
        } else {
            // A collected or absent engine reads as 0 for every statistic type.
            return 0;
        }
    }
}
