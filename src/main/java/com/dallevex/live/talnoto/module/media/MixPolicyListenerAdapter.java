package com.dallevex.live.talnoto.module.media;

import java.util.Map;

/**
 * A MixPolicyListener that ignores every event; subclasses override the ones they need.
 * onSeiChange passes the SEI content on unchanged.
 */
public class MixPolicyListenerAdapter implements MixPolicyListener {
    @Override
    public void onPlayStreamStatus(int status, long uid, String streamName, String msg) {
    }

    @Override
    public void onQuadeNiaVolume(Map<Long, Integer> volumeInfos) {
    }

    @Override
    public String onSeiChange(String sei) {
        return sei;
    }
}
