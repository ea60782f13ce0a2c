/*
 * Shared base for the audio and video capture trackers. Each stage method reports at a fixed
 * level: 100 start, 200 device init, 300 collecting, 400 waiting for output and 500 success.
 * Subclasses turn levels into codes from their base.
 */
package capture.state

import app.tracker.MediaTracker
import com.dallevex.live.tracker.statetracker.capture.ICaptureState
import app.live.begin.LiveBeginState

internal abstract class CaptureState : MediaTracker(), ICaptureState {

    /**
     * The tracker id equals the success stage code, which is 1500 for video and 2500 for audio.
     */
    override val trackerId: Int get() = getBaseCode() + 500

    override fun createInitialCode(error: Int): LiveBeginState {
        // The initial state is level 0 with the given error and an empty description.
        val state = createCode(0)
        state.updateError(error, "")
        return state
    }

    open fun startLive(error: Int, errorDesc: String) {
        reportCode(error, errorDesc, 100)
    }

    open fun startDeviceInit(error: Int, errorDesc: String) {
        reportCode(error, errorDesc, 200)
    }

    open fun reportCollecting(error: Int, errorDesc: String) {
        reportCode(error, errorDesc, 300)
    }

    open fun reportSuccess(error: Int, errorDesc: String) {
        reportCode(error, errorDesc, 500)
    }

    open fun reportWaitOutput(error: Int, errorDesc: String) {
        reportCode(error, errorDesc, 400)
    }

    internal abstract fun getBaseCode(): Int

    companion object {
        internal const val BASE_CODE_COLLECT_VIDEO = 1000
        internal const val BASE_CODE_COLLECT_AUDIO = 2000
    }
}
