/*
 * Wraps the upload info whose progress the uploader just set.
 */
package app.videoupload

import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo

class UploadProgressEvent(val uploadInfo: VideoUploadInfo?)
