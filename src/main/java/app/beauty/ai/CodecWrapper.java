package app.beauty.ai;

import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.capture.api.video.IVideoCapture;
import com.dallevex.mint.client.base.MediaSender;
import com.dallevex.mint.client.base.video.VideoHandler;
import com.dallevex.mint.client.base.video.VideoStreamCore;
import com.dallevex.mint.common.utils.AudioFocusManager;
import com.dallevex.mint.filter.api.beatuty.IBKRenderWrapper;
import com.dallevex.mint.filter.api.beatuty.config.BeautyFilterConfig;
import com.dallevex.mint.quatebex.api.IQuateBexManager;

import java.util.Map;

import ai.detect2.AsyncQuateBexManager;
import ai.detect2.QuateBexManager;
import app.beauty.BKRenderWrapperImpl;
import beauty.CameraConfigFactory;
import app.upload.factory.DefaultUploadFactory;
import app.upload.factory.DefaultVideoConstructionProvider;
import app.upload.factory.StreamClient;

/**
 * The camera live's media client: camera video with the default construction (beauty, stickers),
 * microphone audio and the upload of the room's stream; the live room, link and mix managers drive
 * it through the members below.
 */
public class CodecWrapper extends StreamClient {

    @Override
    public String getLogTag() {
        return "CameraMediaClient";
    }

    @Override
    public MediaSender.UploadFactory createUploadFactory() {
        return new DefaultUploadFactory();
    }

    /**
     * The camera's video construction: the defaults plus the AI detect manager (run on its own
     * thread when the detect config asks for async detection) and the beauty render with its
     * default effects, which the beauty values set.
     */
    @Override
    public VideoHandler.ConstructionProvider createVideoConstructionProvider() {
        return new DefaultVideoConstructionProvider() {
            @Override
            public IBKRenderWrapper createBKRenderWrapper() {
                return new BKRenderWrapperImpl();
            }

            @Override
            public BeautyFilterConfig getBeautyFilterConfig(int cameraFacingType) {
                return CameraConfigFactory.createBeautyFilterConfig();
            }

            @Override
            public IQuateBexManager createQuateBexManager(boolean async) {
                return async ? new AsyncQuateBexManager() : new QuateBexManager();
            }

            /**
             * Kind 0 is the camera: the capture that the video config's camera type names, or the
             * dual camera when the video handler asks for it by name.
             */
            @Override
            public IVideoCapture createCapture(int type, String tag) {
                if (type != 0) {
                    return super.createCapture(type, tag);
                }
                String cameraType = "DualCameraCapture".equals(tag) ? tag : getVideoHandler().handler.videoConfig.cameraType;
                return CameraCaptureFactory.createCameraCapture(cameraType, 0);
            }
        };
    }

    public VideoStreamCore getVideoStreamCore() {
        return getVideoHandler();
    }

    /**
     * @param requestNow false only records the switch for the next start, true applies it at once
     */
    public void enableAudioFocus(boolean enabled, boolean requestNow) {
        setAudioFocusEnabled(enabled, requestNow);
    }

    public void setAudioFocusChangeListener(AudioFocusManager.AudioFocusChangeListener listener) {
        setAudioFocusListener(listener);
    }

    /**
     * Applies the audio focus switch of the live settings now.
     */
    public void refreshSettings() {
        setAudioFocusEnabled(LiveProperties.enableAudioFocus.get(), true);
    }

    /**
     * Sends the mix layout of the stream to the cloud stream task.
     */
    public void updateMixConfig(String streamName, Map<String, String> mixMap) {
        modifyCloudStreamTask(streamName, mixMap);
    }
}
