package com.dallevex.sdk.voiceRoom;

import java.util.List;

/**
 * Events of a voice room download stream, registered per stream through
 * HYMedia.setVoiceRoomDownloadStreamListener.
 */
public interface IHYVoiceRoomDownloadStreamListener {
    void onLoginStatus(long streamId, int status);

    void onPublishReady(long streamId);

    void onPublishStatus(long streamId, int status, int type);

    void onKickByServer(long uid, long sessionId, String kickReason);

    void onRemoveMicByServer(long uid, long sessionId, String reason);

    void onUserChange(long streamId, boolean isJoin, List<Long> roomUserList);
}
