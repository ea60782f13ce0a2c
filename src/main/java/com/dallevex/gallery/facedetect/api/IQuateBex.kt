package com.dallevex.gallery.facedetect.api

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo

/**
 * A face detector of the gallery: fed frames, it answers its listener with each frame's result.
 */
interface IQuateBex {

    fun detect(inputInfo: DetectInputInfo)

    interface Listener {
        /**
         * @param frameId the frame's id as handed in
         * @param stage   the detection stage that answers (4096: the frame's final result)
         * @param resultdata the frame's pixels
         * @param datalen their length
         * @param info    what was found, null when the detector could not run
         */
        fun onDetectResult(frameId: Int, stage: Int, resultdata: ByteArray?, datalen: Int, info: HYDetectInfo?)
    }
}
