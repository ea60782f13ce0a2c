package app.tracking2;

import android.app.Activity;

import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;

/**
 * Event sent by the video play screen when the publish screen it opened comes back with result
 * type 100: the published video's info and the screen that asked for it.
 */
public class VideoUploadParams {
    public final VideoUploadInfo uploadInfo;
    public final Activity activity;

    public VideoUploadParams(VideoUploadInfo uploadInfo, Activity activity) {
        this.uploadInfo = uploadInfo;
        this.activity = activity;
    }
}
