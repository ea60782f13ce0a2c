package com.dallevex.sdk.live;

import com.dallevex.sdk.api.IHYSignalStreamReqListener;
import com.dallevex.sdk.voiceRoom.IHYVoiceRoomDownloadStreamListener;
import com.dallevex.sdk.voiceRoom.IHYVoiceRoomUploadStreamListener;

/**
 * What a ChannelSession hands its media events and decoded data to, and where the media API
 * registers the per-stream voice-room and signal listeners.
 */
public interface IChannelSessionCallback {

    void onMediaEvent(int eventId, byte[] data);

    void onDecodedVideoData(byte[] data);

    void setVoiceRoomDownloadStreamListener(long streamId, IHYVoiceRoomDownloadStreamListener listener);

    void setVoiceRoomUploadStreamListener(long streamId, IHYVoiceRoomUploadStreamListener listener);

    void setSignalStreamReqListener(long streamId, IHYSignalStreamReqListener listener);
}
