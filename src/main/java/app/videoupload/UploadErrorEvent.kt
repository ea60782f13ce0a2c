/*
 * Holds one failure's step label, upload info, two codes and message.
 */
package app.videoupload

import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo

class UploadErrorEvent(
    val fid: String?,
    val videoUploadInfo: VideoUploadInfo?,
    val code: Int,
    val reCode: Int,
    val msg: String?
)
