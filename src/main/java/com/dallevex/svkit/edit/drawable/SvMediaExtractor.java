/*
 * Reads media samples through a native extractor from the svlibrary library, which is addressed by
 * a long handle where -1 means there is no open extractor. The constructor opens the native handle
 * and also scans the file's tracks with the platform MediaExtractor to keep the format of a Dolby
 * Vision video track. Seek, read, format and key-frame queries all pass the handle to native
 * methods. After release they return fallback values instead of calling native code.
 */
package com.dallevex.svkit.edit.drawable;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.edit.SvException;
import com.dallevex.svkit.middle.MediaInfo;

import java.io.IOException;

public class SvMediaExtractor {
    static {
        System.loadLibrary("svlibrary");
    }
    public long nativeHandle=-1;
    public MediaFormat videoFormat ;
    public static String toMimeType(String format) {
        // The codec name is matched without regard to case, so "HEVC" maps to video/hevc; any
        // unlisted name returns an empty string.
        if (format.equalsIgnoreCase("h264")) {
            return MediaFormat.MIMETYPE_VIDEO_AVC;
        } else if (format.equalsIgnoreCase("hevc")) {
            return MediaFormat.MIMETYPE_VIDEO_HEVC;
        } else if (format.equalsIgnoreCase("mpeg4")) {
            return MediaFormat.MIMETYPE_VIDEO_MPEG4;
        } else if (format.equalsIgnoreCase("wmv3")) {
            return "video/x-ms-wmv";
        } else {
            return "";
        }
    }

    public SvMediaExtractor(String path){
        // The -1 failure check comes only after the platform scan below, so the scan runs and its
        // extractor is released before the exception is thrown.
        nativeHandle = nativeInit(path);
        ALog.d("SvMediaExtractor","SvMediaExtractor******" + path);
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(path);
            // If several tracks are Dolby Vision, the last one found is kept; if there are none,
            // or setDataSource throws, videoFormat stays null.
            for(int i=0 ; i<mediaExtractor.getTrackCount();i++){
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
                ALog.d("SvMediaExtractor","format:::"+ mediaFormat.toString());
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if(mime.equals("video/dolby-vision")){
                    this.videoFormat =  mediaFormat;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The platform extractor is released in finally, so it is freed even when an
            // IOException occurs.
            mediaExtractor.release();
        }
        if(nativeHandle==-1){
            throw new SvException("SvMediaExtractor init errorr");
        }
    }
    public MediaFormat getVideoFormat(){
        return this.videoFormat ;
    }


    public void release() {
        if (nativeHandle == -1) {
            return;
        }
        // Resetting the handle to -1 makes a second release do nothing and makes the other methods
        // return their fallback values.
        nativeRelease(nativeHandle);
        nativeHandle = -1;
    }

    public void seekTo(long timeUs, int mode) {
        if (nativeHandle == -1) {
            return;
        }
        nativeSeekTo(nativeHandle, timeUs, mode);
    }

    public MediaInfo getMediaInfo() {
        if (nativeHandle == -1) {
            return null;
        }
        MediaInfo mediaInfo = new MediaInfo();
        // The native call fills mediaInfo in place; its result code is only logged, so the object
        // is returned whatever the result.
        int result = nativeGetFormat(nativeHandle, mediaInfo);
        ALog.i("SvMediaExtractor", "nativeGetFormat"+  result);
        return mediaInfo;
    }

    /**
     * 读取样本
     *
     * @return 未初始化时返回 0
     */
    public int readSampleData(PacketInfo packetInfo) {
        if (nativeHandle == -1) {
            return 0;
        }
        return nativeReadSampleData(nativeHandle, packetInfo);
    }
    /**
     * getNextIFramePts
     *
     * @return 未初始化时返回 -10000000
     */
    public long getNextIFramePts(long seekPos, int mode) {
        if (nativeHandle == -1) {
            return -10000000;
        }
        return nativeGetNextIFramePts(nativeHandle,seekPos, mode);
    }

    /**
     * The constructor treats a return of -1 as failure to open the path.
     */
    public final native long nativeInit(String path);

    public final native int nativeReadSampleData(long handle, PacketInfo packetInfo);


    public final native long nativeGetNextIFramePts(long handle, long seekPos, int mode);

    public final native void nativeRelease(long handle);

    public final native void nativeSeekTo(long nativeHandle, long timeUs, int mode);

    public final native int nativeGetFormat(long nativeHandle, MediaInfo mediaInfo);

}
