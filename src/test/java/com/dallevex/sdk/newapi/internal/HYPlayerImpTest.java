/*
 * Hands an HYRtcPlayerImp a stream-info message for its own stream id, then reads back the width
 * and height it takes from the resolution metadata.
 */
package com.dallevex.sdk.newapi.internal;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerInitParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * A player reads the size of its video from the resolution metadata of the arriving stream.
 */
@RunWith(RobolectricTestRunner.class)
public class HYPlayerImpTest {

    @Test
    public void arrivingStreamGivesItsResolution() {
        HYPlayerInitParam initParam = new HYPlayerInitParam();
        initParam.enableAudioMode = true;
        HYRtcPlayerImp player = new HYRtcPlayerImp(initParam);
        YCMessage.VideoStreamInfo info = new YCMessage.VideoStreamInfo();
        info.state = 1;
        info.streamId = player.getStreamId();
        info.metaDatas = new HashMap<>();
        // The value packs both sizes: the high 16 bits, 0x0780, are 1920 and the low 16 bits,
        // 0x0438, are 1080, as the assertions expect.
        info.metaDatas.put((byte) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION, 0x07800438);
        Message msg = Message.obtain();
        msg.what = 102;
        msg.obj = info;

        // handle is called directly, so no looper step is needed.
        player.handle(msg);

        assertEquals(1920, player.getVideoWidth());
        assertEquals(1080, player.getVideoHeight());
    }
}
