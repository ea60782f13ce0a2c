/*
 * Wraps one possibly null VideoUploadInfo given at construction; getVideoUploadInfo returns that
 * same reference, which the class never reassigns.
 */
package app.videoupload

import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo

class VideoUploadInfoHolder {

    private var mLastVideoUploadInfo : VideoUploadInfo? = null

    constructor(info : VideoUploadInfo?) {
        mLastVideoUploadInfo = info
    }

    fun getVideoUploadInfo(): VideoUploadInfo? {
        return mLastVideoUploadInfo
    }

}
