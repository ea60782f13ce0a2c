/*
 * Reads the cover image into memory on a background thread and passes the bytes to the cover
 * uploader, whose CoverUploadCallback then saves the video. It calls onStart first. If the file
 * can't be read, it ends the flow with code -21 and does not upload.
 */
package com.duowan.live.anchor.uploadvideo.helper;

import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;

import java.io.File;

import app.cartoon.icon.FileUtil;

public class CoverUploadTask implements Runnable {
    public final VideoSaveVideoHelper.SaveVideoInfoImpl impl;
    public final VideoUploadInfo info;

    public CoverUploadTask(VideoSaveVideoHelper.SaveVideoInfoImpl left, VideoUploadInfo right) {
        impl = left;
        info = right;
    }

    @Override
    public void run() {
        impl.onStart();
        File coverf = new File(info.imagePath);
        L.info("VideoSaveVideoHelper", "---saveVideoInfo imagePath：" + info.imagePath + ", exists:" + coverf.exists() + ", size:" + coverf.length());
        byte[] coverFile = FileUtil.readFileBytes(new File(info.imagePath));
        if (coverFile == null) {
            impl.onResult(false, -21, "coverFile ==null", info.vid);
            return;
        }
        VideoSaveVideoHelper.uploadCoverFile(info, coverFile, new CoverUploadCallback(this));
    }
}
