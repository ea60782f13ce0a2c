/*
 * Checks a file picked on the home screen before it is opened for editing, running on a background
 * pool. The path decides whether video or image metadata is read. Videos shorter than 100 ms post
 * ShortVideoToastRunnable to the main handler. Every other file posts AddVideoDoneRunnable. Both
 * results hide the loading indicator that LocalVideoSelectHandler showed, so each run posts
 * exactly one of them.
 */
package com.duowan.live.anchor.uploadvideo.activity;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.svkit.basic.utils.BitmapUtils;

import app.video.util.VideoMetadataRetriever;

public class VideoCheckTask implements Runnable {
    public final LocalVideoSelectHandler handler;
    public final String path;

    public VideoCheckTask(LocalVideoSelectHandler handler, String path) {
        this.handler = handler;
        this.path = path;
    }

    @Override
    public void run() {
        VideoMetadataRetriever.MediaInfo2 mediaInfo2;
        Boolean isImage;

        if (!BitmapUtils.isImageFile(path)) {
            L.info(VideoHomeActivity.getLogTag(handler.activity),
                    "onAddVideoFinish BitmapUtils.isVideoFile......");
            mediaInfo2 = VideoMetadataRetriever.readVideoInfo(path);
            isImage = false;
        } else {
            L.info(VideoHomeActivity.getLogTag(handler.activity),
                    "onAddVideoFinish BitmapUtils.isImageFile......");
            mediaInfo2 = VideoMetadataRetriever.readImageInfo(path);
            isImage = true;
        }

        // Images are never rejected here. A video reporting durationMs of 99 takes this branch,
        // and one reporting 100 goes on to the editor.
        if (!isImage && mediaInfo2.durationMs < 100) {
            L.info(VideoHomeActivity.getLogTag(handler.activity),
                    "onAddVideoFinish mediaInfo.duration="
                            + mediaInfo2.durationMs);
            ArkValue.gMainHandler.post(new ShortVideoToastRunnable(this));
            return;
        }

        ArkValue.gMainHandler.post(new AddVideoDoneRunnable(this));
    }
}
