package facedetect

import android.os.Parcelable
import com.dallevex.gallery.facedetect.api.FaceDetectResult
import com.dallevex.gallery.facedetect.data.FaceDetectMedia

/**
 * One picture (or camera frame) handed to face detection: which frame it is, the media it came
 * from, when detection started, and the verdict once the detector answered.
 */
class FaceDetectItem {
    /** The frame id the detector answers under. */
    var index: Int = 0
    var media: FaceDetectMedia? = null
    /** When the item was handed to detection (ms); also its start time. */
    var timestamp: Long = 0L
    var result: FaceDetectResult? = null
    /** Whatever the caller wants back with the result. */
    var parcelable: Parcelable? = null

    val startTime: Long
        get() = timestamp
}
