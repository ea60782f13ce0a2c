package ai.detect2;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.HYDetectTools;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DataFormatType;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DetectFunction;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.SDKType;
import com.dallevex.mint.quatebex.api.IQuateBexManager;
import com.dallevex.mint.quatebex.api.QuateBexConfig;

import log.MintLogFacade;

/**
 * The synchronous AI detect manager of the video pipeline (AsyncQuateBexManager runs one on its
 * own thread): each drawn texture is read back as RGBA (TextureReader, at the config's encode
 * size) and detected by the detect tools with the functions the config enables; the result goes
 * to the listener once per enabled detect bit, under the frame's id.
 */
public class QuateBexManager extends IQuateBexManager {

    private static final String TAG = "QuateBexManager";
    /** The detect bits of QuateBexConfig and the detect functions that serve them. */
    private static final int[] DETECT_TYPES = {1, 4, 8, 32, 512, 1024, 4096, 16384, 32768};
    private static final DetectFunction[] DETECT_FUNCTIONS = {DetectFunction.FACE_106_DETECT,
            DetectFunction.FACE_ACTION_DETECT, DetectFunction.GESTURE_DETECT, DetectFunction.BODY_KEYPOINTS_DETECT,
            DetectFunction.FACE_3D_MESH_DETECT, DetectFunction.HAIR_SEGMENT_DETECT,
            DetectFunction.FACE_SEGMENT_DETECT, DetectFunction.FACE_GESTURE_DETECT,
            DetectFunction.TONGUE_STATE_DETECT};

    private QuateBexConfig mConfig;
    private HYDetectTools mDetectTools;
    private TextureReader mTextureReader;

    @Override
    public void start(QuateBexConfig config, DetectProvider provider) {
        if (mDetectTools != null || config == null || config.context == null) {
            MintLogFacade.logError(TAG, "start ignored");
            return;
        }
        mConfig = config;
        mDetectTools = new HYDetectTools(config.context);
        applyDetect(0, config.detectEnableFlg);
    }

    @Override
    public void switchDetect(QuateBexConfig config) {
        if (mConfig == null || mDetectTools == null || config == null) {
            return;
        }
        int old = mConfig.detectEnableFlg;
        mConfig.switchDetect(config);
        applyDetect(old, mConfig.detectEnableFlg);
    }

    private void applyDetect(int oldFlags, int newFlags) {
        for (int i = 0; i < DETECT_TYPES.length; i++) {
            int type = DETECT_TYPES[i];
            if ((newFlags & type) != 0 && (oldFlags & type) == 0) {
                mDetectTools.setModelPath(DETECT_FUNCTIONS[i], QuateBexConfig.getDetectModelPath(type));
                MintLogFacade.info(TAG, "add " + DETECT_FUNCTIONS[i] + " "
                        + mDetectTools.addDetectOption(DETECT_FUNCTIONS[i], SDKType.HYAI_DETECTOR));
            } else if ((newFlags & type) == 0 && (oldFlags & type) != 0) {
                mDetectTools.removeDetectOption(DETECT_FUNCTIONS[i]);
            }
        }
    }

    /**
     * @param frameId the id the result is reported under (FilterManager matches it to its frame)
     */
    @Override
    public void draw(int textureId, int frameId) {
        if (mDetectTools == null || mConfig.encodeWidth <= 0 || mConfig.encodeHeight <= 0) {
            return;
        }
        if (mTextureReader == null) {
            mTextureReader = new TextureReader(mConfig.encodeWidth, mConfig.encodeHeight, 0, 0);
            mTextureReader.init();
        }
        mTextureReader.drawFrame(textureId);
        int width = mTextureReader.getWidth();
        HYDetectInfo info = mDetectTools.executeDetect(mTextureReader.getPixelBytes(), DataFormatType.FORMAT_RGBA8888,
                0, width, mTextureReader.getHeight(), width * 4);
        Listener listener = mListener;
        if (listener == null) {
            return;
        }
        for (int type : DETECT_TYPES) {
            if (mConfig.isEnableDetect(type)) {
                listener.onDetectResult(frameId, type, info);
            }
        }
    }

    @Override
    public QuateBexConfig getConfig() {
        return mConfig;
    }

    @Override
    public void stop() {
        if (mTextureReader != null) {
            mTextureReader.release();
            mTextureReader = null;
        }
        if (mDetectTools != null) {
            mDetectTools.destroyDetectTools();
            mDetectTools = null;
        }
    }

    /** Runs on the caller's GL thread and context. */
    @Override
    public boolean needCreateEglContext() {
        return false;
    }
}
