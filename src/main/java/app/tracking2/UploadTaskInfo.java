package app.tracking2;

import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;

/**
 * Event sent by the upload service when an upload task is prepared or makes progress: the task's
 * upload info, which the upload lists show.
 */
public class UploadTaskInfo {
    public final VideoUploadInfo videoUploadInfo;

    public UploadTaskInfo(VideoUploadInfo videoUploadInfo) {
        this.videoUploadInfo = videoUploadInfo;
    }
}
