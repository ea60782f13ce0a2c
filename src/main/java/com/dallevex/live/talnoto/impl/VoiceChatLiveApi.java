package com.dallevex.live.talnoto.impl;

import com.dallevex.live.sollavo.api.IVoiceChatLiveApi;

import java.util.HashMap;
import java.util.List;

/**
 * The voice-chat room's side of the extensions: the room reports the mic state of its seats, and
 * the extension module that listens gets it.
 */
public class VoiceChatLiveApi implements IVoiceChatLiveApi {

    private volatile MicStatusCallback mMicStatusCallback;

    @Override
    public void setMicStatusCallback(MicStatusCallback callback) {
        mMicStatusCallback = callback;
    }

    @Override
    public void onMicStatus(List<HashMap<String, Object>> statusInfo) {
        MicStatusCallback callback = mMicStatusCallback;
        if (callback != null) {
            callback.onMicStatus(statusInfo);
        }
    }
}
