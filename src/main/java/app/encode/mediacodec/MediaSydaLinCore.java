/*
 * Drives hardware video encoding from GL rendering. start stores the config and creates an
 * asynchronous or synchronous encoder core, then wraps the core's input surface in an EGL window
 * surface and makes it current. For each frame the caller runs three steps in order: preEncode
 * binds that surface and sets the viewport, encode records the frame's timestamp and drains
 * finished output, and afterEncode stamps and swaps the rendered frame into the encoder. stop
 * signals end of stream, releases the core and then the surface. Encoded output reaches the
 * listener through the IEncodeOutput built from it.
 */
package app.encode.mediacodec;

import android.opengl.GLES20;

import egl.EglWindowSurface;
import app.stats.StatsNode;
import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mint.encode.api.video.core.IEncodeCore;
import com.dallevex.mint.encode.hard.video.encodeOutput.IEncodeOutput;
import log.MintLogFacade;
import video.encode.ListenerEncodeOutput;

import java.nio.ByteBuffer;

public class MediaSydaLinCore implements IEncodeCore {
    private static final String TAG = "MediaSydaLinCore";

    public VideoEncoderCore mEncoderCore;
    public EncodeConfig mConfig;
    public EglWindowSurface mWindowSurface;
    public Listener mListener;

    /**
     * Adapts the listener into the output object that the encoder core writes to; startEncoder
     * calls it once with the current mListener.
     */
    public static IEncodeOutput createEncodeOutput(Listener listener) {
        return new ListenerEncodeOutput(listener);
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Refuses to start without a config and a listener, or when a core already exists, so a second
     * call never replaces a running core. The config's enableAsyncMediacodec flag picks the core
     * type. If startEncoding throws, mEncoderCore stays assigned while false is returned.
     */
    public final boolean startEncoder() {
        if (mConfig == null) {
            MintLogFacade.logError(TAG, "startEncoder, mConfig is null.");
            return false;
        }
        if (mListener == null) {
            MintLogFacade.logError(TAG, "startEncoder, mListener is null.");
            return false;
        }
        if (mEncoderCore != null) {
            MintLogFacade.warn(TAG, "startEncoder, mEncoderCore is not null.");
            return false;
        }
        MintLogFacade.info(TAG, "startEncoder");
        try {
            if (mConfig.enableAsyncMediacodec) {
                mEncoderCore = new AsyncVideoEncoderCore();
            } else {
                mEncoderCore = new SyncEncoderCore();
            }
            mEncoderCore.startEncoding(mConfig, createEncodeOutput(mListener));
        } catch (Exception e) {
            MintLogFacade.logErrorArgs(TAG, "create VideoEncoderCore Exception, e=%s", e.toString());
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean isReady() {
        // Both the core and the surface are needed; start sets them and stop clears them.
        if (mEncoderCore == null) {
            MintLogFacade.logError(TAG, "isReady, mEncoderCore is null");
            return false;
        }
        if (mWindowSurface == null) {
            MintLogFacade.logError(TAG, "isReady, mWindowSurface is null");
            return false;
        }
        return true;
    }

    @Override
    public void preEncode() {
        if (mConfig == null) {
            MintLogFacade.logError(TAG, "switchToSurface, mConfig is null.");
            return;
        }
        if (mWindowSurface == null) {
            MintLogFacade.logError(TAG, "switchToSurface, mWindowSurface is null.");
            return;
        }
        // A failed makeCurrent is only logged, and the viewport is still applied using the
        // config's draw width and height.
        try {
            mWindowSurface.makeCurrent();
        } catch (Exception e) {
            MintLogFacade.logErrorArgs(TAG, "switchToSurface, mWindowSurface.makeCurrent() exception=%s", e);
        }
        GLES20.glViewport(0, 0, mConfig.drawData.width, mConfig.drawData.height);
    }

    @Override
    public void encode(ByteBuffer buffer, long presentationTimeUs, StatsNode frameInfo) {
        if (mEncoderCore == null) {
            MintLogFacade.logError(TAG, "encode, mEncoderCore is null");
            return;
        }
        if (mWindowSurface == null) {
            MintLogFacade.logError(TAG, "encode, mWindowSurface is null.");
            return;
        }
        // Truncates the timestamp to a whole millisecond, e.g. 1234567 becomes 1234000; the same
        // rounded value is passed to both calls below.
        presentationTimeUs = (presentationTimeUs / 1000) * 1000;

        try {
            // Frame info and the timestamp are recorded before canEncode(false) drains output, so
            // buffers drained now or later can be matched to them; any failure here is logged and
            // never thrown.
            if (frameInfo != null) {
                mEncoderCore.putFrameInfo(presentationTimeUs, frameInfo);
            }
            mEncoderCore.enqueueTimestamp(presentationTimeUs);
            mEncoderCore.canEncode(false);
        } catch (Throwable e) {
            e.printStackTrace();
            MintLogFacade.logErrorArgs(TAG, "drainEncoder throwable, e=%s", e);
        }
    }

    @Override
    public void afterEncode(long presentationTimeUs) {
        if (mWindowSurface == null) {
            MintLogFacade.logError(TAG, "afterEncode, mWindowSurface is null.");
            return;
        }
        // The presentation time is set before swapBuffers so it applies to the frame that the swap
        // submits to the encoder's input surface.
        mWindowSurface.setPresentationTime(presentationTimeUs);
        mWindowSurface.swapBuffers();
    }

    @Override
    public void adjustBitRate(int bitRate) {
        if (mEncoderCore == null) {
            MintLogFacade.logError(TAG, "adjustBitRate, mEncoderCore is null.");
            return;
        }
        mEncoderCore.applyBitRate(bitRate);
    }

    @Override
    public void requireAnVideoIFrame() {
        if (mEncoderCore == null) {
            MintLogFacade.logError(TAG, "requireAnVideoIFrame, mEncoderCore is null.");
            return;
        }
        mEncoderCore.requestKeyFrame();
    }

    /**
     * Sends end of stream through canEncode(true) and then releases the core; each step has its
     * own try, so a failed EOS still lets release run. Clearing the field lets startEncoder create
     * a new core later.
     */
    private void stopEncoder() {
        MintLogFacade.info(TAG, "stopEncoder");
        if (mEncoderCore != null) {
            try {
                mEncoderCore.canEncode(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mEncoderCore.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mEncoderCore = null;
        }
    }

    @Override
    public boolean start(EncodeConfig config) {
        // The config must be stored before startEncoder, which reads it. Whether a surface is
        // built depends on mEncoderCore being non-null, not on started: if startEncoding threw
        // after the core was assigned, the surface is still created and false is returned.
        mConfig = config;
        boolean started = startEncoder();
        if (mEncoderCore == null) {
            MintLogFacade.logError(TAG, "mEncoderCore is null");
            return false;
        }
        MintLogFacade.info(TAG, "start");
        try {
            mWindowSurface = new EglWindowSurface(config.eglCore, mEncoderCore.getInputSurface(), false);
            mWindowSurface.makeCurrent();
        } catch (Exception e) {
            e.printStackTrace();
            MintLogFacade.errorThrowable(TAG, e);
            return false;
        }
        return started;
    }

    @Override
    public void stop() {
        MintLogFacade.info(TAG, "stop");
        // The encoder is stopped before its input surface is released.
        stopEncoder();

        if (mWindowSurface != null) {
            mWindowSurface.release();
            mWindowSurface = null;
        }
        mConfig = null;
    }
}
