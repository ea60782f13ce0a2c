package com.dallevex.live.audioengine;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Link audio handed to the engine as byte arrays; the native engine is a no-op here. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dallevex.live.audioengine")
public class AudioEngineJniTest {

    /** The second frame of link audio reuses the first frame's direct buffer instead of failing. */
    @Test
    public void aSecondLinkFrameIsPlayed() throws Exception {
        AudioEngineJni engine = new AudioEngineJni();
        // The handle that initAudio gets from the native engine, whose calls are no-ops here.
        Field ptr = AudioEngineJni.class.getDeclaredField("mAudioPtr");
        ptr.setAccessible(true);
        ptr.setLong(engine, 1L);
        engine.setLinkAudio(new byte[1764], 0, 1764, 44100, 2, 0L);
        engine.setLinkAudio(new byte[1764], 0, 1764, 44100, 2, 20L);
    }
}
