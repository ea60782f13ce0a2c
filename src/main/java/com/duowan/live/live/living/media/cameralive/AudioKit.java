/*
 * Wraps an AsyncAudioKit whose lifetime runs from start to stop: start creates and configures it
 * once, process forwards raw audio bytes while it exists, and stop closes and drops it. Each
 * result value is scaled by FACTOR and passed to CL2DJni.updateSound, but only while the
 * cl2dSoundDriver property is on. The three lifecycle methods are synchronized on the instance, so
 * process cannot run while start or stop replaces the kit.
 */
package com.duowan.live.live.living.media.cameralive;

import com.dallevex.live.audiokit.AsyncAudioKit;
import com.dallevex.live.cl2d.CL2DJni;
import com.dallevex.live.common.Properties;

public class AudioKit implements AsyncAudioKit.Listener {

    /**
     * Read once at class load, so later changes to the property have no effect on the scale.
     */
    private static final int FACTOR = Properties.cl2dAudioKitFactor.get();

    private AsyncAudioKit mAsyncAudioKit;

    public synchronized void start() {
        if (mAsyncAudioKit == null) {
            mAsyncAudioKit = new AsyncAudioKit();
            mAsyncAudioKit.setListener(this);
            mAsyncAudioKit.setParam(1F);
            mAsyncAudioKit.init(2, 1764);
        }
    }

    public synchronized void stop() {
        if (mAsyncAudioKit != null) {
            mAsyncAudioKit.close();
            mAsyncAudioKit = null;
        }
    }

    public synchronized void process(byte[] data) {
        // Audio that arrives before start or after stop is silently dropped.
        if (mAsyncAudioKit != null) {
            mAsyncAudioKit.process(data);
        }
    }

    @Override
    public void onResult(float v) {
        if (Properties.cl2dSoundDriver.get()) {
            CL2DJni.updateSound(v * FACTOR);
        }
    }
}
