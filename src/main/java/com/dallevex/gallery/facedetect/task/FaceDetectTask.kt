/*
 * Runs one face-detection job for a stored media item. execute() decodes the item's image through
 * the weakly held Context. It copies the RGBA pixels into a DetectInputInfo tagged with the item's
 * index and passes that to the weakly held detector. If the image can't be loaded, it marks the
 * item's result as FAIL instead. The task's delay is its taskId, and its background flag is its
 * isRealtime value.
 */
package com.dallevex.gallery.facedetect.task

import android.content.Context
import app.facedetect.BitmapLoader
import com.dallevex.ai.adapt.utils.HYDetectCommonNative
import com.dallevex.gallery.base.logger.GalleryLogger
import com.dallevex.gallery.facedetect.api.DetectInputInfo
import com.dallevex.gallery.facedetect.api.FaceDetectResult
import com.dallevex.gallery.facedetect.api.IQuateBex
import com.dallevex.gallery.facedetect.data.FaceDetectMedia
import facedetect.FaceDetectItem
import java.lang.ref.WeakReference
import java.nio.ByteBuffer

/**
 * Context and detector are held only through weak references, so the task never keeps them alive;
 * if either is collected, loading or detection is skipped.
 */
class FaceDetectTask(
    private val taskId: Long, private val isRealtime: Boolean, context: Context,
    private var media: FaceDetectMedia,
    faceDetect: IQuateBex,
    private var detectData: FaceDetectItem
) : Task() {

    private val logTag = "FaceDetectTask"
    private val contextRef = WeakReference(context)
    private val detectorRef = WeakReference(faceDetect)

    override fun execute() {
        val inputInfo = DetectInputInfo()
        inputInfo.frameId = detectData.index

        val bitmap = BitmapLoader.loadBitmap(contextRef.get(), media.path)
        if (bitmap != null) {
            // A heap buffer: only Android backs a direct buffer with an array, and array() is read below.
            val byteBuffer = ByteBuffer.allocate(bitmap.byteCount)
            // Copies the pixels in the bitmap's own layout; the format set below assumes that
            // layout is RGBA8888.
            bitmap.copyPixelsToBuffer(byteBuffer)
            inputInfo.data = byteBuffer.array()
            // clear() only resets position and limit; the array taken above keeps the copied
            // pixels.
            byteBuffer.clear()
            // Recycling is done only after the copy, so inputInfo.data stays valid without the
            // bitmap.
            bitmap.recycle()

            inputInfo.formatType = HYDetectCommonNative.DataFormatType.FORMAT_RGBA8888
            inputInfo.orientation = 0
            // Width and height come from media, not from the decoded bitmap, so they must match it
            // for rows to line up with the data.
            inputInfo.width = media.width
            inputInfo.height = media.height
            // RGBA8888 uses four bytes per pixel
            inputInfo.bytesPerRow = media.width * 4

            GalleryLogger.d(
                logTag,
                "startFaceDetect frameId = ${detectData.index}; size = ${inputInfo.data.size}; width = ${inputInfo.width}; height = ${inputInfo.height}"
            )

            // If the detector has been garbage-collected, the frame is dropped with no result set.
            detectorRef.get()?.detect(inputInfo)

        } else {
            GalleryLogger.d(
                logTag,
                "startFaceDetect frameId = ${detectData.index}; is detecting"
            )
            // The failure is only recorded on detectData; no detector call is made.
            detectData.result = FaceDetectResult.FAIL
        }
    }

    override fun isBackground(): Boolean {
        return isRealtime
    }

    override fun getDelay(): Long {
        return taskId
    }
}
