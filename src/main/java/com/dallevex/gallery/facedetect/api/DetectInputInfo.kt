package com.dallevex.gallery.facedetect.api

import com.dallevex.ai.adapt.utils.HYDetectCommonNative

/**
 * One frame handed to a face detector: its id, pixels and layout.
 */
class DetectInputInfo {
    var frameId: Int = 0
    var data: ByteArray = ByteArray(0)
    var formatType: HYDetectCommonNative.DataFormatType = HYDetectCommonNative.DataFormatType.FORMAT_RGBA8888
    var orientation: Int = 0
    var width: Int = 0
    var height: Int = 0
    var bytesPerRow: Int = 0
}
