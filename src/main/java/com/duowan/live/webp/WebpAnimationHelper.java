/*
 * Plays a frame sequence on its own thread. run polls every 100 ms, and when source is non-empty
 * and the helper is not paused, showAnim parses source as JSON into WebpFrameData entries. For
 * each entry it maps the frame's file, copies the pixels into a new ARGB_8888 Bitmap and hands it
 * to the listener, pacing frames by their delay. The listener sees onStart(0), then onData for
 * each frame, then onWebpAnimationEnd; a null or empty list yields only onWebpAnimationEnd.
 * stopAnimation ends both loops for good.
 */
package com.duowan.live.webp;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.dallevex.webp.WebpFrameData;
import com.dallevex.webp.WebpJni;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

public class WebpAnimationHelper extends Thread {
    private static final String TAG = WebpAnimationHelper.class.getSimpleName();
    private Listener mListener = null;
    private boolean isClosed = false;
    private boolean isPaused = false;
    private int loopCount = 1;
    private int loopStart = 0;
    private int loopEnd = 0;

    private String source;
    private boolean isStopped = false;
    private boolean isStarted = false;

    public WebpAnimationHelper() {
        super("\u200bcom.duowan.live.webp.WebpAnimationHelper");
    }

    private void showAnim() {
        // Kept so that the end of the pass can tell whether setSource replaced the value while
        // frames were playing.
        String current = source;
        List<WebpFrameData> frames = WebpFrameData.fromJson(current);
        if (frames == null || frames.isEmpty()) {
            if (mListener != null) {
                mListener.onWebpAnimationEnd();
            }
            return;
        }

        if (mListener != null) {
            mListener.onStart(0);
        }

        int index = 0;
        int totalSize = frames.size();
        long begin = System.currentTimeMillis();
        try {
            //从所有帧中依次取出图片并展示
            for (int i = 0; i < totalSize && !isStopped; i++) {
                WebpFrameData curFrame = frames.get(index++);
                File file = new File(curFrame.fileName);
                // A missing frame file or a failed mapping ends the sequence early, and the end
                // callback still fires below.
                if (!file.exists())
                    break;

                ByteBuffer webpData = readFile(file);
                if (webpData == null)
                    break;
                //此处curFrame.mFramedata存放文件内容，其余curFrame数据来自json
                curFrame.mFramedata = ByteBuffer.allocate(webpData.capacity());
                curFrame.mFramedata.put(webpData);

                //生成一个bitmap
                Bitmap bitmap = Bitmap.createBitmap(curFrame.mFrameWidth, curFrame.mFrameHeight, Bitmap.Config.ARGB_8888);

                //从ByteBuffer取出数据设置到新创建的bitmap中来
                curFrame.mFramedata.position(0);
                // Four bytes per ARGB_8888 pixel, so 100 x 50 gives 20000. If the file is smaller,
                // limit throws IllegalArgumentException, which the RuntimeException handler
                // catches, ending the pass.
                int len = curFrame.mFrameHeight * curFrame.mFrameWidth * 4;
                curFrame.mFramedata.limit(len);
                bitmap.copyPixelsFromBuffer(curFrame.mFramedata);

                //释放帧数据的内存
                WebpJni.freeNativeBuffer(curFrame.mFramedata);
                if (mListener != null) {
                    mListener.onData(bitmap);
                }

                //delay一段时间后再搞下一帧
                long delay = curFrame.mFrameDelay - (System.currentTimeMillis() - begin);
                if (delay > 0) {
                    sleepMilli(delay);
                }
            }
        } catch (OutOfMemoryError error) {
            Log.e(TAG, "OutOfMemoryError");
        } catch (RuntimeException e) {
            Log.e(TAG, e.getMessage() + "");
        }

        // This is a reference comparison. A different string stored by setSource during playback
        // is kept, so run plays it next; otherwise the source is cleared so the same sequence does
        // not replay.
        if (source == current) source = null;

        if (mListener != null) {
            mListener.onWebpAnimationEnd();
        }
    }

    /**
     * An interrupt from stopAnimation cuts the sleep short. The exception is only logged, and the
     * calling loop then sees the stop flags.
     */
    private void sleepMilli(long milli) {
        try {
            sleep(milli);
        } catch (InterruptedException e) {
            Log.e(TAG, e.getMessage() + "");
        }
    }

    public String getSource() {
        return source;
    }

    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Only run checks this, before starting a new sequence; a sequence already playing carries on
     * to its end.
     */
    public void onPause() {
        isPaused = true;
    }

    public void onResume() {
        isPaused = false;
    }

    public ByteBuffer readFile(String name) {
        MappedByteBuffer byteBuffer = null;
        try {
            File file = new File(name);
            //把文件内容映射到Buffer中
            FileInputStream fis = new FileInputStream(file);
            FileChannel fc = fis.getChannel();
            byteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            fc.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage() + "");
        } catch (IOException e) {
            Log.e(TAG, e.getMessage() + "");
        }
        return byteBuffer;
    }

    @Override
    public void run() {
        try {
            // After a sequence the loop goes straight back without sleeping, so a source set
            // during playback starts at once.
            while (!isClosed) {
                if (!isPaused && !TextUtils.isEmpty(source)) {
                    showAnim();
                    continue;
                }
                sleepMilli(100);
            }
        }catch (Exception e){
            Log.e(TAG, e.getMessage() + "");
        }

    }


    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setLoopEnd(int loopEnd) {
        this.loopEnd = loopEnd;
    }

    public void setLoopStart(int loopStart) {
        this.loopStart = loopStart;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public synchronized void start() {
        super.start();
        isStarted = true;
    }

    /**
     * isStopped ends the frame loop, isClosed ends run, and interrupt wakes a sleep in progress.
     * Neither flag is reset, so the helper cannot play again.
     */
    public void stopAnimation() {
        isStopped = true;
        isClosed = true;
        isStarted = false;
        try {
            interrupt();
        }catch (Exception e){
            Log.e(TAG, e.getMessage()+"");
        }
    }

    /**
     * Maps the whole file read-only; the mapping stays usable after the channel closes. Returns
     * null when the file cannot be opened or mapped, which showAnim treats as the end of the
     * sequence.
     */
    public ByteBuffer readFile(File file) {
        MappedByteBuffer byteBuffer = null;
        FileInputStream fis = null;
        try {
            //把文件内容映射到Buffer中
            fis = new FileInputStream(file);
            FileChannel fc = fis.getChannel();
            byteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            fc.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage()+"");
        } catch (IOException e) {
            Log.e(TAG, e.getMessage()+"");
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage()+"");
                }
            }
        }
        return byteBuffer;
    }
}
