package com.dallevex.live.talnoto.module.media;

import java.util.Map;

/**
 * Told by the mix policy about the pulled link stream: its play state, the volume of each linked
 * uid, and each new SEI content.
 */
public interface MixPolicyListener {
    void onPlayStreamStatus(int status, long uid, String streamName, String msg);

    void onQuadeNiaVolume(Map<Long, Integer> volumeInfos);

    /**
     * Returns the SEI content as the listener passes it on.
     */
    String onSeiChange(String sei);
}
