package com.dallevex.gallery.facedetect.api

/**
 * The gallery's face-detection settings: which detections run, and the limits a picture's face
 * must keep to pass (count, turn, size, open eyes, occlusion, roll, score).
 */
class QuateBexConfig {
    var maxFaceCount: Int = 1
    var enableExtraFace: Boolean = false
    /** Largest yaw (degrees) of a face seen from the front. */
    var minYaw: Int = 45
    var minOcclusionPointsCount: Int = 10
    /** Smallest face height, as a share of the picture's height. */
    var maxHscale: Double = 0.2
    /** 0..125; the larger, the more closed an eye may be before it counts as closed. */
    var eyeCloseThreshold: Int = 50
    var maxFrameCacheSize: Int = 2
    /** Faces scoring below this are not faces. */
    var detectThreshold: Float = 0.8f
    var minOcclusionPointsRate: Float = 0.2f
    /** Largest roll (degrees) of an upright face. */
    var minRoll: Int = 60
    /** Largest picture, in pixels. */
    var maxResolution: Long = 36000000L
    /** Largest picture file, in MB. */
    var maxFileSize: Int = 6

    private var detectEnableFlags: Int = 0
    private val detectTypes = HashMap<Int, Int>()
    private var face106Model: Int = 0

    /** Switches a detection (1: face) on or off. */
    fun setDetectEnable(detectType: Int, enable: Boolean) {
        detectEnableFlags = if (enable) detectEnableFlags or detectType else detectEnableFlags and detectType.inv()
    }

    /** The model variant a detection runs with. */
    fun setDetectType(detectType: Int, type: Int) {
        detectTypes[detectType] = type
    }

    fun setFace106Model(model: Int) {
        face106Model = model
    }

    fun getFace106Model(): Int = face106Model
}
