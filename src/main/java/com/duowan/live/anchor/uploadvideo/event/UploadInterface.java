/*
 * Event payload classes, each wrapping one VideoUploadInfo in a public field set by its
 * constructor. UploadVideo, ResumeVideo and RemoveTask have the same shape, so a receiver tells
 * the requested action apart only by class.
 */
package com.duowan.live.anchor.uploadvideo.event;

import com.duowan.live.one.module.video.VideoUploadInfo;

public class UploadInterface {
    public static class UploadVideo {
        public VideoUploadInfo videoUploadInfo;

        public UploadVideo(VideoUploadInfo videoUploadInfo) {
            this.videoUploadInfo = videoUploadInfo;
        }
    }

    public static class ResumeVideo {
        public VideoUploadInfo videoUploadInfo;

        public ResumeVideo(VideoUploadInfo videoUploadInfo) {
            this.videoUploadInfo = videoUploadInfo;
        }
    }

    public static class RemoveTask {
        public VideoUploadInfo videoUploadInfo;

        public RemoveTask(VideoUploadInfo videoUploadInfo) {
            this.videoUploadInfo = videoUploadInfo;
        }
    }
}
