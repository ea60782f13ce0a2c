/*
 * Builds fixed capture and beauty-filter configurations with no state of their own. The capture
 * config uses screen size for encoding, camera facing 0, the "AsynCamera1Capture" camera type, and
 * beauty, sticker, stabilization, audio and auto exposure all on. The filter config uses
 * new-beauty mode with the default effect on and face points hidden.
 */
package beauty;

import android.content.Context;

import com.dallevex.mint.client.base.video.VideoConfig;
import com.dallevex.mint.filter.api.beatuty.config.BeautyFilterConfig;

public class CameraConfigFactory {

    public static VideoConfig createCameraCaptureConfig(Context context, int liveMode, int kbps, int screenWidth, int screenHeight, int fps) {
        VideoConfig config = new VideoConfig();
        config.context = context;
        config.liveMode = liveMode;
        config.frameRate = 30;
        config.encodeWidth = screenWidth;
        config.encodeHeight = screenHeight;
        config.cameraType = "AsynCamera1Capture";
        config.cameraFacing = 0;
        config.previewWidth = kbps;
        config.previewHeight = fps;
        config.enableBeauty = true;
        config.enableSticker = true;
        config.enableStabilization = true;
        config.enableAudio = true;
        config.enableAutoExposure = true;
        return config;
    }


    public static BeautyFilterConfig createBeautyFilterConfig() {
        BeautyFilterConfig config = new BeautyFilterConfig();
        config.isNewBeautyMode = true;
        config.isOpenDefaultEffect = true;
        config.showFacePoint = false;
        config.faceUSize = 6;
        return config;
    }
}
