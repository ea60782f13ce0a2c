/*
 * Starts the app through the splash and hands the game service a RoomAudio stream through
 * onCreate, then pushes two base64 PCM channels through the registered NMExtLiveAudio module. The
 * test checks what the stream received: the interleaved bytes, the sample rate and the channel
 * count. The finally block always calls onDestroy, so the service does not keep the test's stream.
 */
package com.dallevex.live.talnoto.nmmodule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.mint.client.base.audio.AudioStream;
import com.duowan.live.R;
import com.duowan.live.splash.SplashActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.webview2.ModuleUrlUtil;

/**
 * An extension's game pushes its sound into the live stream (NMExtLiveAudio.pushAudioStream): the
 * two base64 channels reach, interleaved as 16-bit stereo, the audio stream that the room handed the
 * game service.
 */
@RunWith(RobolectricTestRunner.class)
public class NMExtLiveAudioTest {

    /** The room's audio stream, noting what is pushed into it. */
    static class RoomAudio extends AudioStream {
        /**
         * These fields are volatile because pushBytes may run on another thread while the test
         * polls them.
         */
        volatile byte[] pushed;
        volatile int sampleRate;
        volatile int channels;

        @Override
        public int pushBytes(String sourceId, byte[] bytes, int length, int sampleRate, int channels, int bitDepth) {
            this.sampleRate = sampleRate;
            this.channels = channels;
            // Only the first length bytes are kept, since the buffer passed in may be longer than
            // the data pushed.
            pushed = java.util.Arrays.copyOf(bytes, length);
            // Returning length reports the whole buffer as taken.
            return length;
        }
    }

    @Test
    public void anExtensionsSoundReachesTheRoomsAudioStream() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.ltv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        RoomAudio room = new RoomAudio();
        IRenbeRiaService game = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        // The room's stream is handed to the game service here, and that is where the module's
        // pushed audio ends up.
        game.onCreate(room, null);
        try {
            NMExtLiveAudio audio = null;
            for (IWebModuleRegistry registry : OAKWebSdk.getModuleRegistries(ModuleUrlUtil.tag)) {
                for (BaseJsModule m : registry.getModules()) {
                    if (m instanceof NMExtLiveAudio) {
                        audio = (NMExtLiveAudio) m;
                    }
                }
            }
            assertNotNull(audio);
            Map<String, Object> params = new HashMap<>();
            params.put("encodeType", "base64");
            params.put("pcmLeft", "AQIFBg==");   // samples 0x0201, 0x0605
            params.put("pcmRight", "AwQHCA==");  // samples 0x0403, 0x0807
            // The sample rate is passed through unchanged and asserted below.
            params.put("sampleRate", 48000);
            final Object[] reply = new Object[1];
            audio.pushAudioStream(params, new JsCallback() {
                @Override
                public void onSuccess(Object msg) {
                    reply[0] = msg;
                }

                @Override
                public void onFailure(int code, Object msg) {
                    throw new AssertionError(msg);
                }

                @Override
                public void onFailure(int code, Object msg, Object data) {
                    throw new AssertionError(msg);
                }
            });
            // The push may complete off the main thread, so this polls for up to 40 rounds of 50
            // ms looper time plus a 25 ms sleep.
            for (int i = 0; i < 40 && room.pushed == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(25);
            }
            assertNotNull(reply[0]);
            // Interleaving alternates one 16-bit sample from each side: left 1,2, then right 3,4,
            // then left 5,6, then right 7,8.
            assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}, room.pushed);
            assertEquals(48000, room.sampleRate);
            // Two channels means stereo.
            assertEquals(2, room.channels);
        } finally {
            game.onDestroy();
        }
    }
}
