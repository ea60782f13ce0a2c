/*
 * Plays webp animations on a background thread and hands each decoded frame to a Listener as a
 * Bitmap. start(path) stores the path and starts the thread only the first time, so later calls
 * just queue a new path. run() polls every 100 ms until closed; when a path is set and playback is
 * not paused, it plays that path through showAnim, clears the path unless it was replaced, and
 * calls onEnd. The volatile flags are shared between the caller and the player thread, and the
 * frame loop checks pause, close and end-one between frames. The loop settings repeat a range of
 * frames, while isLoop restarts the whole animation.
 */
package com.duowan.kiwi.webp;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.duowan.auk.util.L;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class WebpShowHelper extends Thread {
    private static final String TAG = "WebpShowHelper";

    /**
     * Every callback runs on the player thread, not on the caller's thread.
     */
    public static interface Listener{
        void onEnd(WebpShowHelper aWebpshowhelper);

        /**
         * Gets the frame size before the first onData call.
         */
        void onLoadSuccess(WebpShowHelper aWebpshowhelper,int width,int height);

        /**
         * Raised for an empty path, a missing file, a zero native handle or a zero decoder; run
         * still calls onEnd afterwards.
         */
        void onLoadFail(WebpShowHelper aWebpshowhelper);

        /**
         * The same Bitmap is reused for every frame and recreated only if the listener recycled
         * it, so a listener that keeps a frame must copy it.
         */
        void onData(WebpShowHelper aWebpshowhelper, Bitmap bitmap);

    }

    private Listener mListener;
    public void setListener(Listener aListener) {
        mListener = aListener;
    }

    public WebpShowHelper () {
        mListener = null;
    }

    /**
     * The state is NEW only until start() is called; any later state, including TERMINATED, counts
     * as started.
     */
    private boolean hasStarted() {
        return getState() != Thread.State.NEW;
    }
    
    /**
     * If the thread is already running, the path is picked up on its next idle poll, within about
     * 100 ms.
     */
    public void start(String aAnimPath) {
        isEndOne = false;
        setAnimPath(aAnimPath);
        if (!hasStarted()) {
            start();
        }
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * While paused, showAnim waits in 100 ms sleeps without decoding, and run does not begin a new
     * animation.
     */
    public void onPause() {
        isPaused = true;
    }

    public void onResume() {
        isPaused = false;
    }

    /**
     * Stops the current frame loop and ends run; afterwards start(path) will not run the thread
     * again, because hasStarted is true.
     */
    public void close() {
        isClosed = true;
    }

    public void setLoopCount(int nloopcount) {
        loopCount = nloopcount;
    }

    public void setLoopStart(int nloopstart) {
        loopStart = nloopstart;
    }

    public void setLoopEnd(int nloopend) {
        loopEnd = nloopend;
    }

    /**
     * Stops only the animation now playing, at its next decoded frame; start(path) clears the
     * flag.
     */
    public void onEndOne() {
        isEndOne = true;
    }

    private volatile String mAnimPath = null;
    private volatile boolean isClosed = false;
    private volatile boolean isPaused = false;
    private volatile boolean isEndOne = false;
    private volatile boolean isLoop = false;
    /**
     * Frames loopStart..loopEnd repeat only when loopEnd > loopStart and loopCount > 1. Example:
     * start 2, end 5, count 3 plays frames 0–5, then 2–5 twice more, then continues from 6.
     */
    private int loopCount = 1;
    private int loopStart = 0;
    private int loopEnd = 0;

    /**
     * An interrupt is swallowed and only cuts one sleep short; close() is what stops the thread.
     */
    private void sleepMilli(long millis) {

        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with the check-and-clear in run, so a path set right after playback is not
     * wiped out.
     */
    public synchronized void setAnimPath(String fileName) {
        mAnimPath = fileName;
    }

    private void showAnim() {
        boolean isNeedShowPrompt = false;
        InputStream in = null;

        // An empty path or a missing file reports failure without touching native code.
        if (mAnimPath == null || mAnimPath.length() < 1) {
            isNeedShowPrompt = true;
        } else {
            try {
                in = new FileInputStream(mAnimPath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                L.error(TAG, mAnimPath + "webp file not fount ");
                isNeedShowPrompt = true;
            }
        }

        if (isNeedShowPrompt) {
            if(mListener != null) {
                mListener.onLoadFail(this);
            }
        }else{
            // A zero handle is treated as failure.
            long pWebpData = WebpJni.createWebpData();
            if (pWebpData == 0) {
                if(mListener != null) {
                    mListener.onLoadFail(this);
                }
            }else{
                // Reads the whole file into memory; streamToBytes closes the stream.
                byte[] webpData = WebpUtils.streamToBytes(in);
                WebpInfo webpInfo = WebpJni.initWebpAnim(pWebpData, webpData, webpData.length);
                long lastFrameTime = System.currentTimeMillis();
                if (webpInfo.pWebpAnimDecoder != 0) {
                    if(mListener != null) {
                        mListener.onLoadSuccess(this,webpInfo.mFrameWidth,webpInfo.mFrameHeight);
                    }

                    WebpFrameData lastFrame = null;
                    int i = 0;
                    // Four bytes per pixel; for example, 200x100 needs 80000 bytes.
                    long size = webpInfo.mFrameHeight * webpInfo.mFrameWidth * 4;
                    WebpBuffer webpBuffer = new WebpBuffer(size);
                    Bitmap myPaintBmp = null;
                    while (i < webpInfo.mFrameCount) {
                        // When close() comes during a pause, the wait is skipped and the isClosed
                        // check below ends the loop after one more decode.
                        if (isPaused && !isClosed) {
                            sleepMilli(100);
                            continue;
                        }
                        WebpFrameData frameInfo = WebpJni.decodeWebpAnimNextFrame(webpInfo.pWebpAnimDecoder, webpBuffer.getBuffer(), webpInfo.mFrameWidth, webpInfo.mFrameHeight);
                        // A null frame from the decoder ends playback early.
                        if (frameInfo == null) {
                            break;
                        }
                        if (isEndOne) {
                            break;
                        }
                        if(isClosed) {
                            break;
                        }

                        lastFrame = frameInfo;
                        lastFrame.mFrameWidth = webpInfo.mFrameWidth;
                        lastFrame.mFrameHeight = webpInfo.mFrameHeight;
                        // Only index mFrameCount-1 is marked as the last frame.
                        if (i == webpInfo.mFrameCount - 1) {
                            lastFrame.mIsLastFrame = true;
                        }

                        if(mListener != null) {
                            if(myPaintBmp == null || myPaintBmp.isRecycled()) {
                                myPaintBmp = Bitmap.createBitmap(lastFrame.mFrameWidth, lastFrame.mFrameHeight, Bitmap.Config.ARGB_8888);
                            }

                            // Rewinds the buffer so the copy reads the frame from its start.
                            lastFrame.mFramedata.rewind();
                            myPaintBmp.copyPixelsFromBuffer(lastFrame.mFramedata);
                            mListener.onData(this, myPaintBmp);
                        }

                        i++;
                        // i is one past the frame just shown, so this matches right after frame
                        // loopEnd. With the default loopEnd of 0 it matches after frame 0, but the
                        // range test below fails, so nothing repeats.
                        if (i == loopEnd + 1) {
                            if (loopEnd > loopStart && loopCount > 1) {
                                i = loopStart;
                                loopCount--;
                                // The reset returns the decoder to frame 0, so the frames before
                                // loopStart are decoded and thrown away to bring it back to
                                // loopStart.
                                WebpJni.resetWebpAnimDecoder(webpInfo.pWebpAnimDecoder);
                                // skip frames up to the loop start after rewinding the decoder
                                for (int j = 0; j < loopStart; j++) {
                                    WebpJni.decodeWebpAnimNextFrame(webpInfo.pWebpAnimDecoder, webpBuffer.getBuffer(), webpInfo.mFrameWidth, webpInfo.mFrameHeight);
                                }

                                // Sleeps for the frame delay minus the time since lastFrameTime.
                                // For example, a 100 ms delay with 30 ms elapsed sleeps 70 ms, and
                                // there is no sleep when the elapsed time exceeds the delay.
                                long processTime = System.currentTimeMillis() - lastFrameTime;
                                long sleepTime = lastFrame.mFrameDelay - processTime;
                                if (sleepTime > 0) {
                                    sleepMilli(sleepTime);
                                }
                                lastFrameTime = System.currentTimeMillis();
                            } else {
                                long processTime = System.currentTimeMillis() - lastFrameTime;
                                long sleepTime = lastFrame.mFrameDelay - processTime;
                                if (sleepTime > 0) {
                                    sleepMilli(sleepTime);
                                }
                            }
                        } else {
                            long processTime = System.currentTimeMillis() - lastFrameTime;
                            long sleepTime = lastFrame.mFrameDelay - processTime;
                            if (sleepTime > 0) {
                                sleepMilli(sleepTime);
                            }
                        }

                        // Checked after the range loop, so the animation restarts at frame 0 until
                        // end-one or close stops it.
                        if (isLoop) {
                            if (i >= webpInfo.mFrameCount) {
                                i = 0;
                                WebpJni.resetWebpAnimDecoder(webpInfo.pWebpAnimDecoder);
                                lastFrameTime = System.currentTimeMillis();
                            }
                        }
                    }

                    // Native resources are freed whichever way the frame loop ends.
                    webpBuffer.destroy();
                    WebpJni.deinitWebpAnim(pWebpData, webpInfo.pWebpAnimDecoder);
                }else{
                    WebpJni.deinitWebpAnim(pWebpData, webpInfo.pWebpAnimDecoder);
                    if(mListener != null) {
                        mListener.onLoadFail(this);
                    }
                }

            }
        }
    }

    private boolean hasData() {
        // TextUtils.isEmpty is true for both null and "".
        if (!TextUtils.isEmpty(mAnimPath)) {
            return true;
        }
        return false;
    }

    /** Whether an animation is set to play or playing: its path is cleared once it has ended. */
    public boolean isShowing() {
        return hasData();
    }

    @Override
    public void run() {
        try {

            while (!isClosed) {
                if (hasData() && !isPaused) {
                    // Keeps the reference so the later identity check can tell whether a new path
                    // was set during playback.
                    String shownPath = mAnimPath;
                    showAnim();
                    // The path is cleared, unless a new one was set during playback, so the same
                    // animation is not replayed on the next pass.
                    synchronized (this) {
                        if (mAnimPath == shownPath) {
                            mAnimPath = null;
                        }
                    }
                    // Called after every playback attempt, including failed loads.
                    if(mListener != null) {
                        mListener.onEnd(this);
                    }
                } else {
                    sleepMilli(100);
                }

            }


        } catch (Exception e) {
            // Any exception ends the thread, leaving only the stack trace.
            e.printStackTrace();
        }
    }

}
