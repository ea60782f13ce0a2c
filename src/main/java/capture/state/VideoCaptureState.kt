/*
 * Video capture stage tracker. It maps levels to begin states coded as base 1000 plus the level,
 * each with a stage label and its own video error constant.
 */
package capture.state

import app.live.begin.LiveBeginState
import com.dallevex.live.tracker.constant.PridaTorConstant

internal class VideoCaptureState : CaptureState() {

    override val tag: String get() {
        return "Video"
    }

    override fun createCode(level: Int): LiveBeginState {
        return when (level) {
            // Errors differ by stage: 100 uses config-invalid, 200 and 300 use init-fail, 400 uses
            // timeout with the extra -1002, and 500 uses collection-fail. Level 0 and unknown
            // levels fall back to 1000 with the other-failure error.
            0 -> LiveBeginState(getBaseCode(), "视频采集未开启", PridaTorConstant.ERR_VIDEO_OTHER_FAIL)
            100 -> LiveBeginState(getBaseCode() + 100, "视频采集参数初始化", PridaTorConstant.ERR_VIDEO_CONFIG_INVALID)
            200 -> LiveBeginState(getBaseCode() + 200, "视频采集初始化", PridaTorConstant.ERR_VIDEO_COLLECTION_INIT_FAIL)
            300 -> LiveBeginState(getBaseCode() + 300, "视频采集", PridaTorConstant.ERR_VIDEO_COLLECTION_INIT_FAIL)
            400 -> LiveBeginState(getBaseCode() + 400, "视频采集中,等待输出", PridaTorConstant.ERR_VIDEO_COLLECTION_TIME_OUT, -1002)
            500 -> LiveBeginState(getBaseCode() + 500, "视频采集成功", PridaTorConstant.ERR_VIDEO_COLLECTION_FAIL)
            else -> LiveBeginState(getBaseCode(), "视频采集未知流程", PridaTorConstant.ERR_VIDEO_OTHER_FAIL)
        }
    }

    override fun getBaseCode(): Int {
        return CaptureState.BASE_CODE_COLLECT_VIDEO
    }
}
