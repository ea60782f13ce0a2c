/*
 * Lists face-detection outcomes, each pairing a numeric code with a user-facing message in decs.
 * fromInt turns a code back into a constant, but only part of the code range.
 */
package com.dallevex.gallery.facedetect.api

/**
 * 活体检测结果
 */
enum class FaceDetectResult(val value: Int, val decs: String) {
    SUCCESS(0, "成功"),
    NO_FACE(1, "未检测到人脸"),
    TOO_MUCH_FACES(2, "请单人拍摄"),
    SIDE_FACE(3, "请正脸拍摄"),
    SUB_FACE_OCCLUSION(4, "脸部被遮挡"),
    FACE_TOO_SMALL(5, "人脸区域过小"),
    /**
     * The three eye-closed constants share one message, so decs alone does not tell them apart.
     */
    LEFT_EYE_CLOSE(6, "眼睛未睁开"),
    RIGHT_EYE_CLOSE(7, "眼睛未睁开"),
    BOTH_EYE_CLOSE(8, "眼睛未睁开"),
    ROLLED_FACE(9, "人脸方向错误"),
    SIZE_TOO_LARGE(10, "图片过大，请重新选择照片"),
    //任务检测相关
    SCAN_UNHOLD_BASE_FACE_HORIZONTAL(11, "请保持头部水平"),
    SCAN_UNHOLD_BASE_FACE_VERTICAL(12, "请保持头部垂直"),
    SCAN_UNHOLD_TURN_LEFT_TOO_SMALL(13, "左转角度过小"),
    SCAN_UNHOLD_TURN_LEFT_TOO_LARGE(14, "左转角度过大"),
    SCAN_UNHOLD_TURN_RIGHT_TOO_SMALL(15, "右转角度过小"),
    SCAN_UNHOLD_TURN_RIGHT_TOO_LARGE(16, "右转角度过大"),
    SCAN_UNHOLD_HEAD_UP_TOO_SMALL(17, "抬头角度过小"),
    SCAN_UNHOLD_HEAD_UP_TOO_LARGE(18, "抬头角度过大"),
    SCAN_UNHOLD_HEAD_DOWN_TOO_SMALL(19, "低头角度过小"),
    SCAN_UNHOLD_HEAD_DOWN_TOO_LARGE(20, "低头角度过大"),
    SCAN_UNHOLD_SMILE(21, "请微笑"),
    //裁剪检测相关
    SCAN_NOT_IN_THE_FRAME(22, "请将人脸放入框内"),
    /**
     * FAIL has code -1. fromInt also returns it for every unmapped code.
     */
    FAIL(-1, "失败")
    ;

    companion object {
        /**
         * Only codes 0 to 10 are mapped. Codes 11 to 22 and any unknown value fall to FAIL, so
         * fromInt(21) returns FAIL, not SCAN_UNHOLD_SMILE.
         */
        fun fromInt(code: Int): FaceDetectResult {
            return when (code) {
                0 -> SUCCESS
                1 -> NO_FACE
                2 -> TOO_MUCH_FACES
                3 -> SIDE_FACE
                4 -> SUB_FACE_OCCLUSION
                5 -> FACE_TOO_SMALL
                6 -> LEFT_EYE_CLOSE
                7 -> RIGHT_EYE_CLOSE
                8 -> BOTH_EYE_CLOSE
                9 -> ROLLED_FACE
                10 -> SIZE_TOO_LARGE
                else -> FAIL
            }
        }
    }
}
