package app.tracking2;

import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;

/**
 * Event sent when a video upload has finished: the uploaded video's info (local path, whether the
 * local file is kept, its draft).
 */
public class UploadRequest {
    public final VideoUploadInfo uploadInfo;

    public UploadRequest(VideoUploadInfo uploadInfo) {
        this.uploadInfo = uploadInfo;
    }
}
