/*
 * Abstract base for video encoders. Subclasses implement start with an EncodeConfig, stop,
 * adjustBitRate, drainData and requireAnVideoIFrame. They report results and errors through the
 * Listener stored by setListener, and that Listener also supplies an encode core through
 * onCreateEncodeCore.
 */
package com.dallevex.mint.encode.api.video;

import com.dallevex.mint.encode.api.video.core.IEncodeCore;

import app.detect.DetectFrame;

public abstract class IVideoEncoder {
    
    public interface Listener {
        void onEncodeResult(EncodeData data);

        void onEncodeError(int what,  String msg);

        IEncodeCore onCreateEncodeCore(boolean isAsync, boolean lowLatency);
    }
    
    protected Listener mListener;

    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean isSydaLin() {
        return true;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * 开始编码
     * 
     */
    public abstract boolean start(EncodeConfig config);

    public abstract void stop();

    public abstract void adjustBitRate(int bitRate);

    /**
	 * drain out data
	 */
    public abstract void drainData(DetectFrame frame);
    
    public abstract void requireAnVideoIFrame();

}
