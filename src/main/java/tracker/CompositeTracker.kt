/*
 * Acts as a single tracker that fans capture, screen and encode events out to three internal state
 * objects. Every encode event goes to the EncodeTracker. Each capture and screen event carries a
 * boolean that picks its target: true goes to the VideoCaptureState and false goes to the
 * AudioCaptureState. Capture events are also renamed on the way: started becomes reportSuccess,
 * stopped becomes reportWaitOutput, paused becomes reportCollecting, resumed becomes
 * startDeviceInit, and error becomes startLive. findPridaTorResult gathers a failure from all
 * three objects, checking them in a fixed priority order.
 */
package tracker

import app.live.begin.LiveBeginFailure
import capture.state.AudioCaptureState
import capture.state.VideoCaptureState
import com.dallevex.live.tracker.base.IMediaTracker
import com.dallevex.live.tracker.base.ITracker
import com.dallevex.mint.common.apm.ICaptureTracker
import com.dallevex.mint.common.apm.IEncodeTracker
import welvetix.EncodeTracker

open class CompositeTracker : ITracker, ICaptureTracker, IEncodeTracker, IMediaTracker {

    /**
     * Receives capture and screen events whose flag is true.
     */
    private val mainTracker = VideoCaptureState()
    /**
     * Receives capture and screen events whose flag is false.
     */
    private val backupTracker = AudioCaptureState()
    /**
     * Receives every encode event unchanged.
     */
    private val defaultTracker = EncodeTracker()

    override fun onEncodeStart(encodeType: Int, msg: String) {
        defaultTracker.onEncodeStart(encodeType, msg)
    }

    override fun onCaptureStarted(v: Boolean, encodeType: Int, msg: String) {
        if (v) {
            mainTracker.reportSuccess(encodeType, msg)
        } else {
            backupTracker.reportSuccess(encodeType, msg)
        }
    }

    /**
     * Only the chosen state is enabled; the other is left untouched by this call.
     */
    override fun onScreenState(pub: Boolean) {
        if (pub) {
            mainTracker.enable()
        } else {
            backupTracker.enable()
        }
    }

    /**
     * A capture error is recorded as startLive (param init) on the chosen state.
     */
    override fun onCaptureError(v: Boolean, encodeType: Int, msg: String) {
        if (v) {
            mainTracker.startLive(encodeType, msg)
        } else {
            backupTracker.startLive(encodeType, msg)
        }
    }

    override fun onEncodeError(encodeType: Int, msg: String) {
        defaultTracker.onEncodeError(encodeType, msg)
    }

    override fun onEncodeWarning(encodeType: Int, msg: String) {
        defaultTracker.onEncodeWarning(encodeType, msg)
    }

    override fun onEncodeFinished() {
        defaultTracker.onEncodeFinished()
    }

    /**
     * A stop is recorded as reportWaitOutput on the chosen state.
     */
    override fun onCaptureStopped(v: Boolean, encodeType: Int, msg: String) {
        if (v) {
            mainTracker.reportWaitOutput(encodeType, msg)
        } else {
            backupTracker.reportWaitOutput(encodeType, msg)
        }
    }

    /**
     * A resume is recorded as startDeviceInit.
     */
    override fun onCaptureResumed(v: Boolean, encodeType: Int, msg: String) {
        if (v) {
            mainTracker.startDeviceInit(encodeType, msg)
        } else {
            backupTracker.startDeviceInit(encodeType, msg)
        }
    }

    /**
     * A pause is recorded as reportCollecting on the chosen state.
     */
    override fun onCapturePaused(v: Boolean, encodeType: Int, msg: String) {
        if (v) {
            mainTracker.reportCollecting(encodeType, msg)
        } else {
            backupTracker.reportCollecting(encodeType, msg)
        }
    }

    override fun onEncodeRetry(encodeType: Int, msg: String) {
        defaultTracker.onEncodeRetry(encodeType, msg)
    }

    override fun findPridaTorResult(): LiveBeginFailure? {
        // All trackers are queried; the first non-null result wins.
        val mainResult = mainTracker.buildFailure()
        val backupResult = backupTracker.buildFailure()
        val defaultResult = defaultTracker.buildFailure()
        // Priority runs main, then backup, then default. For example, if main returns null and
        // both backup and default return failures, backup's failure is returned.
        return mainResult ?: backupResult ?: defaultResult
    }

    override fun onEncodeStopped(encodeType: Int, msg: String) {
        defaultTracker.onEncodeStopped(encodeType, msg)
    }
}
