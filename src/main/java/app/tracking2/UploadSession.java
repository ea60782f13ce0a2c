package app.tracking2;

import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo;

/**
 * Event asking the upload service to resume the upload of the given video.
 */
public class UploadSession {
    public final VideoUploadInfo uploadInfo;

    public UploadSession(VideoUploadInfo uploadInfo) {
        this.uploadInfo = uploadInfo;
    }
}
