package app.faceaction

import com.dallevex.gallery.facedetect.state.ActionType

class FaceActionInfo(actionType: Int, desc: String, count: Int, width: Int, height: Int, delay: Int, threshold: Double) {
    /**
     * desc is set on the ActionType that fromType returns, not kept here.
     */
    var actionType: ActionType = ActionType.fromType(actionType).also { it.desc = desc }
    var count: Int = count
    var width: Int = width
    var height: Int = height
    var delay: Int = delay
    var threshold: Double = threshold
}
