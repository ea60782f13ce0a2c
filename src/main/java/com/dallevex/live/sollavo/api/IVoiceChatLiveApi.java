package com.dallevex.live.sollavo.api;

import java.util.HashMap;
import java.util.List;

/**
 * What the voice-chat room hands to the React/ext side: the mic state of its occupied seats.
 */
public interface IVoiceChatLiveApi {

    interface MicStatusCallback {
        /** One map per occupied seat: lUid, iPos, iMicState (1 while speaking). */
        void onMicStatus(List<HashMap<String, Object>> statusInfo);
    }

    void setMicStatusCallback(MicStatusCallback callback);

    void onMicStatus(List<HashMap<String, Object>> statusInfo);
}
