package com.duowan.live.webp;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.webp.WebpFrameData;
import com.dallevex.webp.WebpInfo;
import com.dallevex.webp.WebpJni;
import com.duowan.kiwi.webp.WebpUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Worker thread that decodes a webp file frame by frame and hands each frame to mListener. It
 * waits while paused or when it has no source.
 */
public class WebpAnimDecodeHelper extends Thread {
    private static final String TAG = "WebpAnimDecodeHelper";

    private String source = null;
    private volatile Listener mListener = null;
    private boolean isPaused = false;
    private int loopCount = 1;
    private int loopStart = 0;
    private int loopEnd = 0;
    private boolean isStopped = false;
    private boolean isStarted = false;

    private boolean updateSource = false;
    private long pWebpData;
    private WebpInfo info;
    private final Object mObject = new Object();

    public WebpAnimDecodeHelper() {
        super(ShadowThread.makeThreadName("WebpAnimDecodeHelper", "\u200bcom.duowan.live.webp.WebpAnimDecodeHelper"));
    }

    private void decode(String source) throws IOException {
        // 1.Get webp data.
        if (updateSource) {
            deinitWebp();
            InputStream in = null;
            // Paths with the asset prefix are read from the app's assets; all others are opened as
            // files.
            if (source.startsWith("file:///android_asset/")) {
                in = ArkValue.gContext.getAssets().open(source.substring("file:///android_asset/".length()));
            } else {
                in = new FileInputStream(source);
            }
            byte[] dataBytes = null;
            try {
                dataBytes = WebpUtils.streamToBytes(in);
            }catch (OutOfMemoryError e){
                e.printStackTrace();
            }
            if (dataBytes == null) {
                L.error(TAG, "get webp bytes fial %s", source);
                this.source = null;
                return;
            }

            // 2.Create webp data.
            pWebpData = WebpJni.createWebpData();
            // 0 is the failure value from the native side.
            if (pWebpData == 0) {
                L.error(TAG, "create webp data fial %s", source);
                this.source = null;
                return;
            }

            // 3.Init webp info.
            info = WebpJni.initWebpAnim(pWebpData, dataBytes, dataBytes.length);
            // A zero decoder handle means the bytes could not be parsed, so the native data is
            // released before returning.
            if (info.pWebpAnimDecoder == 0L) {
                deinitWebp();
                L.error(TAG, "init webp info fial %s", source);
                this.source = null;
                return;
            }
        }

        int frameCount = 0;
        if (mListener != null) {
            // Reports frame count × 100, e.g. 24 frames gives 2400.
            mListener.onStart(info.mFrameCount * 100);
        }

        long loopStartTime = System.currentTimeMillis();

        // Reused across frames while the frame size stays the same
        Bitmap bitmap = null;

        int preWidth = 0;
        int preHeight = 0;
        // Four bytes per pixel, e.g. a 100×50 frame needs 20000 bytes.
        long nativeBufferSize = info.mFrameHeight * info.mFrameWidth * 4;
        while (frameCount < info.mFrameCount) {
            L.debug(TAG, "decode: " + this.source);
            if (isInterrupted()) {
                deinitWebp();
                return;
            }

            ByteBuffer nativeBuffer = WebpJni.allocNativeBuffer(nativeBufferSize);
            WebpFrameData frameData = WebpJni.decodeWebpAnimNextFrame(info.pWebpAnimDecoder,
                    nativeBuffer, info.mFrameWidth, info.mFrameHeight);
            if (frameData == null) {
                WebpJni.freeNativeBuffer(nativeBuffer);
                break;
            }
            frameData.mFrameWidth = info.mFrameWidth;
            frameData.mFrameHeight = info.mFrameHeight;

            // A new bitmap is created only when the frame size changes. The same bitmap object
            // goes to onData every frame, so a listener that keeps it must copy it.
            if(preWidth != frameData.mFrameWidth || preHeight != frameData.mFrameHeight) {
                bitmap = Bitmap.createBitmap(frameData.mFrameWidth, frameData.mFrameHeight, Bitmap.Config.ARGB_8888);
                preWidth = frameData.mFrameWidth;
                preHeight = frameData.mFrameHeight;
            }
            if(bitmap != null) {
                bitmap.copyPixelsFromBuffer(frameData.mFramedata);
            }
            // The native buffer allocated for this frame is freed right after its pixels are
            // copied.
            WebpJni.freeNativeBuffer(frameData.mFramedata);
            frameData.mFramedata = null;
            if (mListener != null) {
                mListener.onData(bitmap);
            }
            ++frameCount;

            // mFrameDelay is measured from the loop start, e.g. a delay of 200 with 150 ms elapsed
            // sleeps 50 ms. A frame that is already late does not sleep.
            long timeOut = frameData.mFrameDelay
                    - (System.currentTimeMillis() - loopStartTime);
            if (timeOut > 0) {
                try {
                    sleep(timeOut);
                } catch (InterruptedException e) {
                    L.error(TAG, "sleepMilli: " + e.getMessage());
                    deinitWebp();
                    return;
                }
            }

            // A loop count of 0 repeats the animation until paused or stopped
            if (frameCount >= info.mFrameCount) {
                if (loopCount == 0 && !isPaused) {
                    // Restarts the clock and the decoder for another pass.
                    loopStartTime = System.currentTimeMillis();
                    WebpJni.resetWebpAnimDecoder(info.pWebpAnimDecoder);
                    frameCount = 0;
                }
            }
        }

        // Reached after the last frame or a null frame. Clearing source makes run() wait for the
        // next setSource.
        this.stopInternal();
    }

    private void deinitWebp() {
        L.info(TAG, "deinitWebp" + this.source);
        // The guard means repeated calls from decode and from run's finally free the native data
        // only once.
        if (pWebpData != 0 && info != null) {
            try {
                L.info(TAG, "deinitWebp really");
                WebpJni.deinitWebpAnim(pWebpData, info.pWebpAnimDecoder);
            } catch (Exception e) {
                L.error(TAG, "deinitWebp" + e.getMessage());
            }
            info = null;
            pWebpData = 0L;
        }
    }

    private void stopInternal() {
        L.info(TAG, "stopInternal");
        this.source = null;
        if (mListener != null) {
            L.info(TAG, "decode: onWebpAnimationEnd");
            mListener.onWebpAnimationEnd();
        }
    }

    public int getLoopCount() {
        return this.loopCount;
    }

    public String getSource() {
        return this.source;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public boolean isStopped() {
        return isStopped;
    }

    public void onPause() {
        this.isPaused = true;
    }

    public void onResume() {
        this.isPaused = false;
    }

    @Override
    public void run() {
        try {
            // Any exception ends the thread; finally releases the native data and drops the
            // listener.
            while (!isStopped) {
                // This is a single wait, so any notify, such as the one from setSource, resumes
                // decoding with the current source.
                synchronized (mObject) {
                    if (isPaused || TextUtils.isEmpty(source)) {
                        mObject.wait();
                    }
                }
                this.decode(source);
            }
        } catch (Exception e) {
            L.error(TAG, e);
        } finally {
            deinitWebp();
            mListener = null;
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setLoopCount(int count) {
        this.loopCount = count;
    }

    public void setLoopEnd(int end) {
        this.loopEnd = end;
    }

    public void setLoopStart(int start) {
        this.loopStart = start;
    }

    public void setSource(String source) {
        // The same path keeps updateSource false so the decoder is reused. The worker is woken
        // either way.
        if (this.source != null && this.source.compareTo(source) == 0) {
            updateSource = false;
        } else {
            this.source = source;
            updateSource = true;
        }
        synchronized (mObject) {
            mObject.notify();
        }
    }

    @Override
    public synchronized void start() {
        super.start();
        isStarted = true;
    }

    public void stopAnimation() {
        L.info(TAG, "stopAnimation: " + this.source);
        // isStopped ends the run loop after the current pass. The interrupt breaks a sleep or wait
        // and is also checked on every frame.
        isStopped = true;
        isStarted = false;

        try {
            interrupt();
        } catch (Exception e) {
            L.error(TAG, e);
        }
    }
}
