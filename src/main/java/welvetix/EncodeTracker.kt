/*
 * Reports video encoder lifecycle events to the MediaTracker base under tag "Encode" and tracker
 * id 500. Each IEncodeTracker callback except onEncodeFinished passes its code and cause to
 * reportCode together with a fixed stage. createCode turns a stage into a LiveBeginState with a
 * message and a tracker error constant. onEncodeFinished calls enable instead.
 */
package welvetix

import app.live.begin.LiveBeginState
import app.tracker.MediaTracker
import com.dallevex.live.tracker.constant.PridaTorConstant.ERR_VIDEO_ENCODER_FAIL
import com.dallevex.live.tracker.constant.PridaTorConstant.ERR_VIDEO_ENCODER_INIT_FAIL
import com.dallevex.live.tracker.constant.PridaTorConstant.ERR_VIDEO_ENCODER_INIT_TIME_OUT
import com.dallevex.mint.common.apm.IEncodeTracker

class EncodeTracker : MediaTracker(), IEncodeTracker {

    /**
     * Stages per callback: start 400, error 200, warning 100, retry 500, stopped 300.
     */
    override fun onEncodeStart(code: Int, cause: String?) = reportCode(code, cause, ENCODE_WAITING)

    override val tag = "Encode"

    override val trackerId = 500

    /**
     * Unknown stages fall back to code 0 with the init-timeout constant. Only the waiting stage
     * sets a subCode.
     */
    override fun createCode(code: Int) = when (code) {
        ENCODE_NONE -> LiveBeginState(code = ENCODE_NONE, msg = "编码未开启", constant = ERR_VIDEO_ENCODER_INIT_FAIL)
        ENCODE_PARAMS_INITING -> LiveBeginState(code = ENCODE_PARAMS_INITING, msg = "编码参数初始化", constant = ERR_VIDEO_ENCODER_INIT_FAIL)
        ENCODER_INITING -> LiveBeginState(code = ENCODER_INITING, msg = "编码器初始化", constant = ERR_VIDEO_ENCODER_INIT_FAIL)
        ENCODE_STARTING -> LiveBeginState(code = ENCODE_STARTING, msg = "编码器启动", constant = ERR_VIDEO_ENCODER_INIT_TIME_OUT)
        ENCODE_WAITING -> LiveBeginState(code = ENCODE_WAITING, msg = "编码等待", constant = ERR_VIDEO_ENCODER_FAIL, subCode = -1002)
        ENCODE_SUCCESS -> LiveBeginState(code = ENCODE_SUCCESS, msg = "编码成功", constant = ERR_VIDEO_ENCODER_FAIL)
        else -> LiveBeginState(code = 0, msg = "编码未知流程", constant = ERR_VIDEO_ENCODER_INIT_TIME_OUT)
    }

    /**
     * Starts at the not-started stage, with the given error recorded under an empty message.
     */
    override fun createInitialCode(error: Int) = createCode(ENCODE_NONE).apply {
        updateError(error, "")
    }

    override fun onEncodeError(code: Int, cause: String?) = reportCode(code, cause, ENCODER_INITING)

    override fun onEncodeWarning(code: Int, cause: String?) = reportCode(code, cause, ENCODE_PARAMS_INITING)

    override fun onEncodeFinished() = enable()

    override fun onEncodeRetry(code: Int, cause: String?) = reportCode(code, cause, ENCODE_SUCCESS)

    override fun onEncodeStopped(code: Int, cause: String?) = reportCode(code, cause, ENCODE_STARTING)

    //0：编码未开启
    //100：编码参数初始化
    //200：编码器初始化
    //300：编码器启动
    //400：编码等待
    //500：编码成功

    companion object {
        const val ENCODE_NONE = 0
        const val ENCODE_PARAMS_INITING = 100
        const val ENCODER_INITING = 200
        const val ENCODE_STARTING = 300
        const val ENCODE_WAITING = 400
        const val ENCODE_SUCCESS = 500
    }
}
