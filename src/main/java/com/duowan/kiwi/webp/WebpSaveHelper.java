/*
 * Decodes an animated WebP file frame by frame through native calls on a background thread and
 * writes each frame's raw pixels to its own file. Frame metadata goes to preferences as JSON, and
 * that entry and the frame folder share one hash-derived key. Callers set the source path with
 * setSrcPath before start(), because run() only calls saveData() and logs any exception it throws.
 * The native data handle and decoder are released through deinitWebpAnim once the frames are
 * written.
 */
package com.duowan.kiwi.webp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.duowan.auk.util.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WebpSaveHelper extends Thread {
    private static final String TAG = WebpSaveHelper.class.getSimpleName();
    private String mSrcPath;
    private Context mContext;
    /**
     * Root folder on external storage. Frames go into a per-source subfolder built by getFileDir,
     * while the Bitmap overload of saveFile writes straight into this folder.
     */
    private String dirPath = android.os.Environment.getExternalStorageDirectory()
            .getAbsolutePath()
            + "/" + "HYAnchorLive";
    private static AtomicInteger counter = new AtomicInteger(0);

    public WebpSaveHelper(Context context) {
        mContext = context;
        setName(TAG);
    }

    public void setSrcPath(String srcPath) {
        mSrcPath = srcPath;
    }
    /**
     * Throws FileNotFoundException when mSrcPath does not exist, and run() logs it. Being
     * synchronized, calls on the same instance run one at a time.
     */
    private synchronized void saveData() throws FileNotFoundException {
        FileInputStream fileInputStream = new FileInputStream(mSrcPath);
        byte[] data = null;

        // An OutOfMemoryError while reading the whole file is caught, so data stays null and the
        // method logs and returns below.
        try {
            data = WebpUtils.streamToBytes(fileInputStream);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }

        if (data == null) {
            L.error(TAG, "get webp bytes fial %s", mSrcPath);
            return;
        }
        // A returned handle of 0 means the native side could not create the data holder, so
        // decoding is not attempted.
        long pWebpData = WebpJni.createWebpData();
        if (pWebpData == 0) {
            L.error(TAG, "create webp data fial %s", mSrcPath);
            return;
        }
        WebpInfo webpInfo = WebpJni.initWebpAnim(pWebpData, data, data.length);
        // A decoder handle of 0 means init failed. The data handle is still passed to deinit
        // before returning.
        if (webpInfo.pWebpAnimDecoder == 0) {
            WebpJni.deinitWebpAnim(pWebpData, webpInfo.pWebpAnimDecoder);
            L.error(TAG, "init webp info fial %s", mSrcPath);
            return;
        }

        // RGBA uses 4 bytes per pixel, so a 100x50 frame needs a 20000-byte native buffer.
        long webpDataSize = webpInfo.mFrameHeight * webpInfo.mFrameWidth * 4;
        List<WebpFrameData> list = new ArrayList<>(webpInfo.mFrameCount);
        int i = 0;
        // A null decode result stops the loop early. The list then holds only the frames decoded
        // so far, and that shorter list is still saved below.
        while (i < webpInfo.mFrameCount) {
            ByteBuffer nativeBuffer = WebpJni.allocNativeBuffer(webpDataSize);
            WebpFrameData webpFrameData = WebpJni.decodeWebpAnimNextFrame(webpInfo.pWebpAnimDecoder, nativeBuffer, webpInfo.mFrameWidth, webpInfo.mFrameHeight);
            if (webpFrameData == null) {
                WebpJni.freeNativeBuffer(nativeBuffer);
                break;
            }
            webpFrameData.mFrameWidth = webpInfo.mFrameWidth;
            webpFrameData.mFrameHeight = webpInfo.mFrameHeight;
            // Frames are named by index inside the source's folder, for example
            // <dirPath>/<hash>/0, <dirPath>/<hash>/1.
            webpFrameData.fileName = getFileDir() + "/" + String.valueOf(i);
            saveFile(webpFrameData.mFramedata, webpFrameData.fileName);
            // The native buffer is freed right after its bytes are written. The field is nulled so
            // the stored metadata holds no reference to freed memory.
            WebpJni.freeNativeBuffer(webpFrameData.mFramedata);
            webpFrameData.mFramedata = null;
            list.add(webpFrameData);
            i++;
        }
        // Uses the same hash as getFileDir, so the preferences entry and the frame folder can be
        // matched by one key.
        String key = String.valueOf(Math.abs(mSrcPath.hashCode()));
        String json = WebpFrameData.toJson(list);
        PreferenceManager.put(mContext, key, json);
        L.info(TAG, "put webp data hashCode=%s, srcPath=%s", key, mSrcPath);
        WebpJni.deinitWebpAnim(pWebpData, webpInfo.pWebpAnimDecoder);
    }

    /**
     * fileName is a full path here. The frame folder is created on demand, and the buffer's
     * remaining bytes are written through the file channel. Failures are only logged, so saveData
     * still records the frame in its list.
     */
    public void saveFile(ByteBuffer dataBuffer, String fileName) {
        try {
            String fileDir = getFileDir();
            File file = new File(fileDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(new File(fileName));
            try {
                fos.getChannel().write(dataBuffer);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException exec) {
            Log.e(TAG, "" + exec.getMessage());
        } catch (IOException exec) {
            Log.e(TAG, "" + exec.getMessage());
        }
    }

    /**
     * The folder name is the absolute hash code of mSrcPath, so the same source path always maps
     * to the same folder.
     */
    private String getFileDir() {
        int key = Math.abs(mSrcPath.hashCode());
        return dirPath + "/" + key;
    }
    /**
     * fileName is relative to dirPath. The bitmap is stored as JPEG at quality 80, and IO errors
     * are logged and swallowed.
     */
    public void saveFile(Bitmap bitmap, String fileName) {
        try {
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(new File(dirPath, fileName));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } finally {
                fos.close();
            }
        } catch (IOException exec) {
            Log.e(TAG, "" + exec.getMessage());
        }
    }

    @Override
    public void run() {
        try {
            saveData();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }
}
