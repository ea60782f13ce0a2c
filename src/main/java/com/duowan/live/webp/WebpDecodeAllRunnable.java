/*
 * Decodes every frame of an animated WebP file into Bitmaps, on whatever thread runs it. decode
 * reads the file into bytes, creates a native data handle and initialises the decoder through
 * WebpJni. It then decodes frames one at a time into native buffers, copies each into an ARGB_8888
 * bitmap and frees the buffer. The listener gets onResult with the bitmaps and a rate value, or
 * onFail with the path. deinitWebp is called before decoding, after a failed init, after the
 * result and in run's finally.
 */
package com.duowan.live.webp;

import android.graphics.Bitmap;

import com.duowan.auk.util.L;
import com.dallevex.webp.WebpFrameData;
import com.dallevex.webp.WebpInfo;
import com.dallevex.webp.WebpJni;
import com.duowan.kiwi.webp.WebpUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class WebpDecodeAllRunnable implements Runnable {
    private static final String TAG = WebpDecodeAllRunnable.class.getSimpleName();

    private String mPath;
    private WebpInfo info;
    private long pWebpData;
    private volatile boolean mIsStop = false;
    private volatile Listener mListener;

    public WebpDecodeAllRunnable(String path, Listener listener) {
        mPath = path;
        mListener = listener;

    }

    private void decode(final String path) throws IOException {
        deinitWebp();

        FileInputStream inputStream = new FileInputStream(path);
        byte[] webPBytes = null;
        try {
            webPBytes = WebpUtils.streamToBytes(inputStream);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // An OutOfMemoryError while reading leaves the bytes null, and this is reported as onFail.
        if (webPBytes == null) {
            L.error(TAG, "get webp bytes fial %s", path);
            if (mListener != null) {
                mListener.onFail(path);
            }
            return;
        }

        pWebpData = WebpJni.createWebpData();
        if (pWebpData == 0) {
            L.error(TAG, "create webp data fial %s", path);
            if (mListener != null) {
                mListener.onFail(path);
            }
            return;
        }
        info = WebpJni.initWebpAnim(pWebpData, webPBytes, webPBytes.length);
        if (info.pWebpAnimDecoder == 0) {
            deinitWebp();

            L.error(TAG, "init webp info fial %s", path);
            if (mListener != null) {
                mListener.onFail(path);
            }
            return;
        }
        List<Bitmap> bitmaps = new ArrayList<>();

        float fDelay = 0;
        // Four bytes per pixel, so 200 x 100 gives 80000.
        long mFramedataSize = info.mFrameWidth * info.mFrameHeight * 4;

        int index = 0;
        int totalSize = info.mFrameCount;
        ByteBuffer framedata;
        while (index < totalSize && !mIsStop) {
            // A fresh native buffer is allocated for each frame and freed once its pixels are
            // copied.
            framedata = WebpJni.allocNativeBuffer(mFramedataSize);
            WebpFrameData curFrame = WebpJni.decodeWebpAnimNextFrame(info.pWebpAnimDecoder, framedata, info.mFrameWidth, info.mFrameHeight);
            // A null frame ends decoding, and the frames decoded so far are still reported through
            // onResult.
            if (curFrame == null) {
                WebpJni.freeNativeBuffer(framedata);
                break;
            }

            curFrame.mFrameWidth = info.mFrameWidth;
            curFrame.mFrameHeight = info.mFrameHeight;

            Bitmap bitmap = Bitmap.createBitmap(curFrame.mFrameWidth, curFrame.mFrameHeight, Bitmap.Config.ARGB_8888);
            if (bitmap != null) {
                bitmap.copyPixelsFromBuffer(curFrame.mFramedata);
            }

            //释放帧数据的内存
            WebpJni.freeNativeBuffer(curFrame.mFramedata);
            curFrame.mFramedata = null;

            bitmaps.add(bitmap);

            // Set from the first frame only, as 1000 divided by its delay: 40 ms gives 25.0. It
            // stays 0 when no frame was decoded.
            if (fDelay <= 0) {
                fDelay = 1000.0f / curFrame.mFrameDelay;
            }

            index++;
        }
        // A stopped decode reports neither a result nor a failure.
        if (mListener != null && !mIsStop) {
            mListener.onResult(mPath, bitmaps, fDelay);
        }
        deinitWebp();
    }

    private void deinitWebp() {
        L.info(TAG, "deinitWebp");
        // Resetting the handles makes later calls do nothing, so the several call sites do not
        // release twice.
        if (pWebpData != 0 && info != null) {
            try {
                L.info(TAG, "deinitWebp really");
                WebpJni.deinitWebpAnim(pWebpData, info.pWebpAnimDecoder);
            } catch (Exception e) {
                L.error(TAG, "deinitWebp" + e.getMessage());
            }
            info = null;
            pWebpData = 0;
        }
    }


    @Override
    public void run() {
        try {
            decode(mPath);
        } catch (Exception e) {
            L.error(TAG, e);
            if (mListener != null) {
                mListener.onFail(mPath);
            }
        } finally {
            deinitWebp();
        }
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * The flag is checked between frames and before reporting, so a frame already being decoded
     * finishes first.
     */
    public void stopDecode() {
        this.mIsStop = true;
    }

    public interface Listener {
        void onResult(String path, List<Bitmap> frames, float fDelay);

        void onFail(String path);
    }
}
