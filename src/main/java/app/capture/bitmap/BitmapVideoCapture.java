/*
 * Feeds the listener a fixed GL texture as if it were camera frames, driven by a Handler timer.
 * start copies size and interval from the config and delivers the first frame at once; each
 * delivery builds a DetectFrame from textureId and posts message 0, and TimerHandler routes that
 * message back into deliverFrame, which closes the loop. stop removes the pending message and
 * nulls timerHandler, so any later delivery returns without rescheduling and the loop cannot
 * resume on this instance.
 */
package app.capture.bitmap;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.dallevex.mint.capture.api.video.IVideoCapture;

import app.detect.DetectFrame;
import log.MintLogFacade;
import app.gl.GlUtil2;

import java.lang.ref.WeakReference;

public class BitmapVideoCapture extends IVideoCapture {

    public TimerHandler timerHandler;
    public int width = 0;
    public int height = 0;
    public int textureId = -1;
    /**
     * Used only until start replaces it with 1000 / fps, e.g. 30 fps gives 33 ms; an fps of zero
     * throws ArithmeticException there.
     */
    public int frameIntervalMs = 41;


    public BitmapVideoCapture(Looper looper) {
        timerHandler = new TimerHandler(looper, this);

    }


    @Override
    public void updateDisplayOrientation() {

    }

    private void deliverFrame() {
        // A null handler means stop has run, so the frame is dropped and no further tick is
        // posted.
        if (timerHandler == null) {
            Log.e("EmptyCapture", "onDrawFrame, video has stop.");
            return;
        }

        long s = SystemClock.uptimeMillis();

        if (mListener != null) {
            long timestamp = System.nanoTime();
            DetectFrame detectFrame = new DetectFrame(textureId, GLES20.GL_TEXTURE_2D, width, height,
                    GlUtil2.IDENTITY_MATRIX, timestamp);
            mListener.onCaptureResult(detectFrame);
        }

        // Delivery time is subtracted to keep the period near frameIntervalMs: with a 33 ms
        // interval and 5 ms spent, the next tick comes in 28 ms; if delivery took longer than the
        // interval, the delay is clamped to 0.
        long d = SystemClock.uptimeMillis() - s;
        timerHandler.sendEmptyMessageDelayed(0, Math.max(frameIntervalMs - d, 0));
    }


    @Override
    public boolean start(VideoCaptureConfig config) {
        width = config.width;
        height = config.height;
        frameIntervalMs = 1000 / config.fps;
        deliverFrame();
        return true;
    }

    @Override
    public void stop() {
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
            timerHandler = null;
        }
    }

    public static void onTimerTick(BitmapVideoCapture bitmapCapture) {

        bitmapCapture.deliverFrame();
    }

    public static class TimerHandler extends Handler{
        /**
         * The weak reference keeps queued messages from holding the capture alive; once it is
         * collected, ticks only log and stop.
         */
        public final WeakReference<BitmapVideoCapture> wrapper;

        public TimerHandler(Looper looper, BitmapVideoCapture debugCaptureWeakReference) {
            super(looper);
            this.wrapper = new WeakReference<>(debugCaptureWeakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            if (wrapper == null) {
                return;
            }
            BitmapVideoCapture bitmapCapture = wrapper.get();
            if (bitmapCapture == null) {
                MintLogFacade.logError("BitmapCapture.TimerHandler","mWrapper.get() == null");
                return;
            }

            int what = msg.what;
            // Only what == 0 is acted on; other messages are ignored.
            switch (what) {
                case 0:
                    onTimerTick(bitmapCapture);
                    break;
            }
        }
    }
}
