/*
 * Audio capture stage tracker. It maps each progress level to a begin state whose code is the
 * audio base 2000 plus the level, with a stage label and an error constant.
 */
package capture.state

import app.live.begin.LiveBeginState
import com.dallevex.live.tracker.constant.PridaTorConstant

internal class AudioCaptureState : CaptureState() {

    override val tag: String get() {
        return "Audio"
    }

    override fun createCode(level: Int): LiveBeginState {
        return when (level) {
            // Level 0 and unknown levels both use the bare base 2000 with the other-failure error.
            // Level 400, for example, yields code 2400, and it is the only stage that passes the
            // extra -1002 argument.
            0 -> LiveBeginState(getBaseCode(), "音频采集准备", PridaTorConstant.ERR_AUDIO_OTHER_FAIL)
            100 -> LiveBeginState(getBaseCode() + 100, "音频采集参数初始化", PridaTorConstant.ERR_AUDIO_COLLECTION_FAIL)
            200 -> LiveBeginState(getBaseCode() + 200, "音频采集初始化", PridaTorConstant.ERR_AUDIO_COLLECTION_FAIL)
            300 -> LiveBeginState(getBaseCode() + 300, "音频采集开始", PridaTorConstant.ERR_AUDIO_COLLECTION_FAIL)
            400 -> LiveBeginState(getBaseCode() + 400, "音频采集中,等待输出", PridaTorConstant.ERR_AUDIO_COLLECTION_FAIL, -1002)
            500 -> LiveBeginState(getBaseCode() + 500, "音频采集成功", PridaTorConstant.ERR_AUDIO_COLLECTION_FAIL)
            else -> LiveBeginState(getBaseCode(), "音频采集未知流程", PridaTorConstant.ERR_AUDIO_OTHER_FAIL)
        }
    }

    override fun getBaseCode(): Int {
        return CaptureState.BASE_CODE_COLLECT_AUDIO
    }
}
