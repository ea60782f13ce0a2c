/*
 * Encodes raw frames in software by keeping each input buffer until its encoded frame comes out.
 * encode stores the buffer under its pts in pendingBuffers and runs encode2; buildPicture looks
 * the buffer up by that same pts and wraps its backing array as a three-plane picture;
 * dispatchFrame removes the entry matching the output frame's pts and returns the buffer through
 * listener.freeBuffer. A key-frame request is only flagged, then acted on at the next encode.
 * start and stop both empty the map.
 */
package app.encode.core;

import android.util.ArrayMap;

import com.dallevex.hyencoder.HYCConfiguration;
import com.dallevex.hyencoder.HYCFrame;
import com.dallevex.hyencoder.HYCPicture;
import com.dallevex.hyencoder.HYCVideoEncoder;
import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mint.encode.api.video.core.IEncodeCore;

import java.nio.ByteBuffer;

import app.stats.StatsNode;
import log.MintLogFacade;

/**
 * 软编码接口实现
 */
public class SoftEncodeCore extends BaseVideoEncoder implements IEncodeCore {
    public EncodeConfig config;
    /**
     * Set by requireAnVideoIFrame and cleared by the next encode, which issues the key-frame
     * request before that frame is queued.
     */
    public boolean requestIFrame = false;
    /**
     * Keyed by pts; a second buffer with the same pts replaces the first in the map.
     */
    public final ArrayMap<Long, ByteBuffer> pendingBuffers = new ArrayMap<>();


    @Override
    public boolean start(EncodeConfig config) {
        MintLogFacade.info(getLogTag(),"start");
        this.config = config;
        pendingBuffers.clear();
        return startEncoder(config, false);
    }

    @Override
    public void encode(ByteBuffer inputData, long pts, StatsNode frameNode) {
        if (requestIFrame) {
            requestIFrame = false;
            requestKeyFrame();
        }
        // Stored before encode2 so that buildPicture can find the buffer by this pts.
        pendingBuffers.put(pts, inputData);
        encode2(pts, null,false);
    }

    @Override
    public void afterEncode(long timestamp) {
    }

    @Override
    public void stop() {
        config = null;
        MintLogFacade.info(getLogTag(),"stop");
        pendingBuffers.clear();
        release();
    }

    @Override
    public boolean isReady() {
        // No surface is involved here, so readiness means only that an encoder exists.
        return encoder != null;
    }

    @Override
    public void adjustBitRate(int bitrateKbps) {
        this.setBitrate(bitrateKbps);
    }

    @Override
    public void preEncode() {
    }

    @Override
    public void requireAnVideoIFrame() {
        requestIFrame = true;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int configureEncoder(HYCVideoEncoder encoder, HYCConfiguration configuration) {
        return encoder.configure(configuration, null);
    }

    @Override
    public HYCPicture buildPicture(long pts) {
        if (config == null) {
            MintLogFacade.logError(getLogTag(),"onEncode, mConfig is null.");
            return null;
        }
        ByteBuffer buffer = pendingBuffers.get(pts);
        if (buffer == null) {
            MintLogFacade.logError(getLogTag(),"onEncode, buffer is null in " + pts);
            return null;
        }
        // Three planes with strides of width, width/2 and width/2, e.g. 1280, 640 and 640 for 1280
        // wide; buffer.array() needs an array-backed ByteBuffer, and a direct one throws
        // UnsupportedOperationException.
        return new HYCPicture(buffer.array(), new int[]{config.width, config.width / 2, config.width / 2, 0}, 3, config.width, config.height, pts);
    }

    @Override
    public String getLogTag() {
        return "HySoftEncodeCore";
    }

    @Override
    public void handleError(int ret, String errMsg) {
        // 只处理 -1040 错误码
        if (ret == -1040) {
            if (listener != null) {
                listener.onError(ret, errMsg);
            } else {
                MintLogFacade.logError(getLogTag(), "onError," + errMsg);
            }
        }
    }

    @Override
    public void dispatchFrame(HYCFrame hycFrame, boolean isIdr) {
        // The buffer is handed back through freeBuffer before the frame goes to the base dispatch.
        ByteBuffer buffer = pendingBuffers.remove(hycFrame.mPtsInMs);
        if (buffer != null && listener != null) {
            listener.freeBuffer(buffer);
        }
        super.dispatchFrame(hycFrame, isIdr);
    }
}
