package app.sydalin;

import android.opengl.GLES20;

import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mint.encode.api.video.EncodeData;
import com.dallevex.mint.encode.api.video.IVideoEncoder;
import com.dallevex.mint.encode.api.video.core.IEncodeCore;

import java.nio.ByteBuffer;

import app.detect.DetectFrame;
import app.draw.DrawData;
import log.MintLogFacade;

/**
 * 硬编码: the hardware encode core comes from the listener; each frame is drawn into the core's
 * input surface on the calling GL thread and handed to the codec with its timestamp.
 */
public class HardVideoEncoder extends IVideoEncoder {
    private static final String TAG = "HardVideoEncoder";

    public EncodeConfig config;
    public IEncodeCore core;

    /**
     * Forwards the core's results and errors to this encoder's listener. A surface core takes no
     * input buffers, so there is none to free.
     */
    public final IEncodeCore.Listener coreListener = new IEncodeCore.Listener() {
        @Override
        public void freeBuffer(ByteBuffer buffer) {
        }

        @Override
        public void onEncodeResult(EncodeData encodeData) {
            if (mListener != null && encodeData != null) {
                mListener.onEncodeResult(encodeData);
            }
        }

        @Override
        public void onError(int errCode, String msg) {
            if (mListener != null) {
                mListener.onEncodeError(errCode, msg);
            }
        }
    };

    @Override
    public boolean start(EncodeConfig config) {
        if (core != null) {
            MintLogFacade.logError(TAG, "start, encoder has already started.");
            return true;
        }
        if (mListener == null) {
            MintLogFacade.logError(TAG, "start, mListener is null.");
            return false;
        }
        IEncodeCore encodeCore = mListener.onCreateEncodeCore(true, config.enableAsyncMediacodec);
        if (encodeCore == null) {
            MintLogFacade.logError(TAG, "start, createEncodeCore fail.");
            return false;
        }
        this.config = config;
        encodeCore.setListener(coreListener);
        if (!encodeCore.start(config)) {
            MintLogFacade.logError(TAG, "start, encode core start fail.");
            encodeCore.stop();
            this.config = null;
            return false;
        }
        core = encodeCore;
        return true;
    }

    @Override
    public void stop() {
        if (core != null) {
            core.setListener(null);
            core.stop();
            core = null;
        }
        config = null;
    }

    @Override
    public void adjustBitRate(int bitRate) {
        if (core == null) {
            MintLogFacade.logError(TAG, "adjustBitRate, core is null.");
            return;
        }
        core.adjustBitRate(bitRate);
    }

    /**
     * Needs the GL context that shares the frame's texture to be current on this thread.
     */
    @Override
    public void drainData(DetectFrame frame) {
        if (core == null || config == null || config.drawData == null) {
            MintLogFacade.logError(TAG, "drainData, encoder is not started.");
            return;
        }
        if (!core.isReady()) {
            return;
        }
        core.preEncode();
        DrawData drawData = config.drawData;
        GLES20.glViewport(0, 0, drawData.width, drawData.height);
        // As in the other encoders and AsyncHardVideoEncoder2's copy, frame.textureId carries the
        // texture to draw; the texture has the encode size.
        if (drawData.isOnlySelfTexture()) {
            drawData.setOnlyTexture(frame.textureId, frame.textureTarget);
        } else {
            drawData.setSelfTexture(frame.textureId, frame.textureTarget, config.width, config.height);
        }
        drawData.draw(config.drawExt, config.draw2d, frame.transformMatrix);
        core.encode(null, frame.timestamp, frame.detectSummary);
        core.afterEncode(frame.timestamp);
    }

    @Override
    public void requireAnVideoIFrame() {
        if (core == null) {
            MintLogFacade.logError(TAG, "requireAnVideoIFrame, core is null.");
            return;
        }
        core.requireAnVideoIFrame();
    }
}
