package app.voicechat;

import android.os.Looper;

import app.capture.bitmap2.BitmapCapture;
import app.upload.factory.DefaultUploadFactory;
import app.upload.factory.DefaultVideoConstructionProvider;
import app.upload.factory.StreamClient;

import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.client.base.MediaSender;
import com.dallevex.mint.client.base.audio.AudioConfig;
import com.dallevex.mint.client.base.video.VideoConfig;
import com.dallevex.mint.client.base.video.VideoHandler;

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
     * The room picture is a bitmap: VideoHandler.startVoiceChatCapture asks for capture type 4 and
     * takes it as a BitmapCapture, made on the video thread that asks.
     */
    @Override
    public VideoHandler.ConstructionProvider createVideoConstructionProvider() {
        return new DefaultVideoConstructionProvider() {
            @Override
            public IVideoCapture createCapture(int type, String tag) {
                return type == 4 ? new BitmapCapture(Looper.myLooper()) : super.createCapture(type, tag);
            }
        };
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
