/*
 * Groups plain event objects for anchor video actions; each only carries its payload fields, such
 * as an intent, video info or video data, plus the Activity involved for the video actions.
 */
package com.duowan.live.anchor;

import android.app.Activity;
import android.content.Intent;

import com.duowan.live.anchor.uploadvideo.UploadVideoService;
import com.duowan.live.one.module.anchor.AnchorCallback;

public class AnchorEvent {

    public static class PublishVideo {
        public Intent  intent;
        public Activity activity;

        public PublishVideo(Intent intent, Activity activity) {
            this.intent = intent;
            this.activity = activity;
        }
    }

    /**
     * Describes an edit on one video by its UploadVideoService.VideoInfo.
     */
    public static class EditVideo {
        public UploadVideoService.VideoInfo videoInfo;
        public Activity activity;

        public EditVideo(UploadVideoService.VideoInfo videoInfo, Activity activity) {
            this.videoInfo = videoInfo;
            this.activity = activity;
        }
    }

    /**
     * Names the video to delete by its list entry data.
     */
    public static class DeleteVideo {
        public AnchorCallback.GetVideolist.VideoData videoData;
        public Activity activity;

        public DeleteVideo(AnchorCallback.GetVideolist.VideoData videoData, Activity activity) {
            this.videoData = videoData;
            this.activity = activity;
        }
    }

    /**
     * Result of publish-video initialisation as a code and a message.
     */
    public static class PublishVideoInitCallback {
        public int    code;
        public String msg;
        public PublishVideoInitCallback(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
