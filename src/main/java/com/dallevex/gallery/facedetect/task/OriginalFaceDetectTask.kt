/*
 * Runs face detection on a DetectInputInfo prepared by the caller, doing no image loading. The
 * detector is weakly held. The delay and background flag come from taskId and isRealtime.
 */
package com.dallevex.gallery.facedetect.task

import com.dallevex.gallery.base.logger.GalleryLogger
import com.dallevex.gallery.facedetect.api.DetectInputInfo
import com.dallevex.gallery.facedetect.api.IQuateBex
import java.lang.ref.WeakReference

class OriginalFaceDetectTask(
    private val taskId: Long,
    private val isRealtime: Boolean,
    faceDetect: IQuateBex,
    private val inputInfo: DetectInputInfo
) : Task() {

    private val logTag = "OriginalFaceDetectTask"
    private val detectorRef = WeakReference(faceDetect)

    override fun execute() {
        GalleryLogger.d(
            logTag,
            "do task FrameId:${inputInfo.frameId}+ ai: ${detectorRef.get()}"
        )
        // Does nothing if the detector was collected; the finish log line still prints.
        detectorRef.get()?.detect(inputInfo)
        GalleryLogger.d(logTag, "do task finish")
    }

    override fun isBackground(): Boolean {
        return isRealtime
    }

    override fun getDelay(): Long {
        return taskId
    }
}
