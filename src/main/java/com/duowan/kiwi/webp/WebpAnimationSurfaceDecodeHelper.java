/*
 * Decodes an animated WebP file on its own thread through the native WebpJni decoder and feeds
 * each frame to the listener as a bitmap. setSource records whether the path changed; run() polls
 * every 100 ms and, when unpaused with a source, calls decode(). decode() rebuilds the native
 * decoder only for a changed source, then decodes frames in order, paces them by their delays and
 * calls onEnd. pWebpData and info hold the native decoder between passes and are released on a
 * source change and when run() exits.
 */
package com.duowan.kiwi.webp;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.util.L;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.List;

public class WebpAnimationSurfaceDecodeHelper extends Thread {

    private String source       = null;
    private Listener mListener  = null;
    private boolean isClosed    = false;
    private boolean isPaused    = false;
    private int loopCount       = 1;
    private int loopStart       = 0;
    private int loopEnd         = 0;
    private boolean isStopped   = false;
    private boolean isStarted   = false;

    private List<WebpFrameData> frameDataList = null;

    private boolean updateSource = false;

    private static final String TAG = WebpAnimationSurfaceDecodeHelper.class.getSimpleName();
    /**
     * Native handle from createWebpData; 0 means none is held.
     */
    long pWebpData;
    WebpInfo info;

    public WebpAnimationSurfaceDecodeHelper() {
        // Names the thread after the class.
        super(TAG);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setSource(String filename) {
        // Setting the current path again leaves updateSource false so decode reuses the existing
        // native decoder; any other path is stored and forces a rebuild.
        if(source != null && source.compareTo(filename) == 0){
            updateSource = false;
            return;
        }
        else{
            source = filename;
            updateSource = true;
        }
    }

    public void setLoopCount(int count) {
        loopCount = count;
    }

    public void setLoopStart(int frameIndex) {
        loopStart = frameIndex;
    }

    public void setLoopEnd(int index) {
        loopEnd = index;
    }

    private void sleepMilli(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Log.e(TAG, "sleepMilli: ", e);
        }
    }

    @Override
    public synchronized void start() {
        super.start();
        isStarted = true;
    }

    public boolean isStopped() {
        return isStopped;
    }

    public boolean isStarted() {
        return isStarted;
    }
    private void decode(String source) throws FileNotFoundException {
        if(updateSource) {
            // Frees the previous decoder before creating one for the new bytes, so at most one
            // native instance is held.
            releaseWebpData();

            FileInputStream fis = new FileInputStream(source);
            byte[] bytes = null;
            try {
                bytes = WebpUtils.streamToBytes(fis);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            // On any failure here, decode returns without onEnd and clears source, so run()
            // waits for a new setSource.
            if (bytes == null) {
                L.error(TAG, "get webp bytes fial %s", source);
                this.source = null;
                return;
            }
            pWebpData = WebpJni.createWebpData();
            if (pWebpData == 0) {
                L.error(TAG, "create webp data fial %s", source);
                this.source = null;
                return;
            }
            info = WebpJni.initWebpAnim(pWebpData, bytes, bytes.length);
            // A zero decoder handle means initialization failed, so the data just created is
            // released at once.
            if (info.pWebpAnimDecoder == 0) {
                releaseWebpData();
                L.error(TAG, "init webp info fial %s", source);
                this.source = null;
                return;
            }
        }

        long lastTime = System.currentTimeMillis();

        Bitmap bitmap = null;

        int frameWidth = 0;
        int frameHeigh = 0;

        // Four bytes per ARGB_8888 pixel; a 300x400 animation needs 480000 bytes per native
        // buffer.
        long bmpbyteCount = info.mFrameHeight * info.mFrameWidth * 4;
        for(int i=0;i<info.mFrameCount;++i) {
            // Checked before each frame, so stopAnimation ends the pass within one frame; isPaused
            // is not checked here, so a pause waits for the pass to end.
            if (isClosed) {
                break;
            }
            // Each frame gets a fresh native buffer; when the decoder returns no frame it is freed
            // here and the pass ends.
            ByteBuffer bmpdata = WebpJni.allocNativeBuffer(bmpbyteCount);

            WebpFrameData  frameData = WebpJni.decodeWebpAnimNextFrame(info.pWebpAnimDecoder, bmpdata, info.mFrameWidth, info.mFrameHeight);
            if (frameData == null) {
                WebpJni.freeNativeBuffer(bmpdata);
                break;
            }
            //设置帧的宽高，尺寸变化时重建bitmap
            frameData.mFrameWidth = info.mFrameWidth;
            frameData.mFrameHeight = info.mFrameHeight;
            if(frameWidth != frameData.mFrameWidth || frameHeigh != frameData.mFrameHeight){
                frameWidth = frameData.mFrameWidth;
                frameHeigh = frameData.mFrameHeight;
                bitmap = Bitmap.createBitmap(frameWidth, frameHeigh, Bitmap.Config.ARGB_8888);
            }

            if(bitmap != null) {
                bitmap.copyPixelsFromBuffer(frameData.mFramedata);
            }
            //释放数据
            WebpJni.freeNativeBuffer(frameData.mFramedata);
            frameData.mFramedata = null;
            if (mListener != null) {
                // The same bitmap object is passed for every frame of equal size and overwritten
                // by the next one, so a listener that keeps a frame must copy it.
                mListener.onData(bitmap);
            }
            // 保持当前渲染时间和帧数据之间相一致
            long currentTime = System.currentTimeMillis();
            // e.g. a delay of 100 ms with 40 ms elapsed since lastTime gives 60 ms of sleep; if
            // the delay has already passed, the next frame follows at once.
            long sleepTime = frameData.mFrameDelay - (currentTime - lastTime);
            if (sleepTime > 0) {
                sleepMilli(sleepTime);
            }

        }
        // Unless a new source was set during the pass, source is cleared, so a later setSource
        // even with the same path sets updateSource and rebuilds the decoder.
        if (this.source == source) this.source = null;

        if (mListener != null) {
            mListener.onEnd();
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                // active & has anim data
                if (isClosed) {
                    break;
                }

                if (!isPaused && !TextUtils.isEmpty(source)) {
                    decode(source);
                } else {
                    sleepMilli(100);
                }
            }
        } catch (Exception e) {
            // Any exception, including a missing file from decode, stops the helper; the native
            // data is released in either case once the loop ends.
            Log.e(TAG, "run: ", e);
            stopAnimation();
        }
        releaseWebpData();
    }

    private void releaseWebpData() {
        // Needs both a handle and info; resetting the handle to 0 makes a second call do nothing.
        if(pWebpData != 0 && info != null) {
            WebpJni.deinitWebpAnim(pWebpData, info.pWebpAnimDecoder);
            pWebpData = 0;
        }
    }

    /**
     * Stop the Animation
     *
     */
    public void stopAnimation() {
        // isClosed ends both the frame loop and run(); interrupt cuts a pending sleep short.
        isStopped = true;
        isClosed = true;
        isStarted = false;
        try {
            interrupt();
        } catch (Exception e) {
            Log.e(TAG, "stopAnimation: ", e);
        }
    }

    public void onPause() {
        isPaused = true;
    }

    public void onResume() {
        isPaused = false;
    }

}
