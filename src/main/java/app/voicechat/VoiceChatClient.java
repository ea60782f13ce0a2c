package app.voicechat;

import app.upload.factory.DefaultUploadFactory;
import app.upload.factory.StreamClient;

import com.dallevex.mint.client.base.MediaSender;
import com.dallevex.mint.client.base.audio.AudioConfig;
import com.dallevex.mint.client.base.video.VideoConfig;

/**
 * Stream client of the voice-chat room: the room's audio (mic, music, linked seats) and the video
 * track that carries the room picture.
 */
public class VoiceChatClient extends StreamClient {

    @Override
    public String getLogTag() {
        return "VoiceChatClient";
    }

    @Override
    public MediaSender.UploadFactory createUploadFactory() {
        return new DefaultUploadFactory();
    }

    /**
     * Starts the audio stream with its config, then the video stream. Called once the upload has
     * started.
     */
    public void startPush(VideoConfig videoConfig, AudioConfig audioConfig) {
        startAudioWithConfig(audioConfig);
        if (videoConfig != null) {
            startVideoStream(videoConfig);
        }
    }
}
