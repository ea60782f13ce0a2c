/*
 * Lists the face poses, each pairing a numeric type with a display label and a drawable resource,
 * and fromType maps a stored int back to its constant.
 */
package com.dallevex.gallery.facedetect.state

import com.duowan.live.R

 enum class ActionType(val type: Int, var desc: String, val res: Int) {
    //各人脸动作状态
     Default(-1,"初始", -1),
    BASE_FACE(0, "正脸", R.drawable.hyps_action_base_face),
    TURN_LEFT(1, "左转", R.drawable.hyps_action_turn_left),
    TURN_RIGHT(2, "右转", R.drawable.hyps_action_turn_right),
    HEAD_UP(3, "抬头", R.drawable.hyps_action_head_up),
    HEAD_DOWN(4, "低头", R.drawable.hyps_action_head_down),
    SMILE(5, "微笑", R.drawable.hyps_action_base_face);
    companion object {
        /**
         * Any unmatched int, such as 6 or -1, returns Default, whose res of -1 names no drawable.
         */
        fun fromType(type: Int): ActionType {
            return when(type) {
                0 -> BASE_FACE
                1 -> TURN_LEFT
                2 -> TURN_RIGHT
                3 -> HEAD_UP
                4 -> HEAD_DOWN
                5 -> SMILE
                else -> Default
            }
        }
    }
}
