package com.dallevex.sdk.voiceRoom;

/**
 * Events of a voice room upload (mic) stream.
 */
public interface IHYVoiceRoomUploadStreamListener {
    void onPublishReady(long streamId);

    void onPublishStatus(long streamId, int status, int type);

    void onRemoveMicByServer(long uid, long sessionId, String kickReason);
}
