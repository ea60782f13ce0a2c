/*
 * Keeps the latest state of one media tracker and turns it into a live-start failure on request.
 * enable must run before buildFailure can report anything. reportCode swaps in a new state from
 * createCode whenever the reported tracker code differs from the current one, then records the
 * error on that state.
 */
package app.tracker

import app.live.begin.LiveBeginFailure
import app.live.begin.LiveBeginState
import com.duowan.auk.util.L
import tracker.TrackerLog

abstract class MediaTracker {
    private var currentCode = createInitialCode(0)
    private var enabled = false
    protected abstract val trackerId: Int
    protected abstract val tag: String

    fun buildFailure(): LiveBeginFailure? {
        val current = currentCode
        // A failure is built only while enabled and when the state is not the success case, which
        // is code equal to trackerId with errorCode 0.
        if (enabled && !isCodeCurrent(current)) {
            val failure = LiveBeginFailure.create(
                current.constant,
                current.resultCode,
                current.timeoutMessage,
                current.formattedMessage
            )
            TrackerLog.error(tag, "getFail ${failure.code},${current.timeoutMessage},${current.formattedMessage}")
            return failure
        }
        L.info(tag, current.msg)
        return null
    }

    abstract fun createCode(state: Int): LiveBeginState
    abstract fun createInitialCode(state: Int): LiveBeginState

    protected fun isCodeCurrent(trackerCode: LiveBeginState): Boolean {
        return trackerCode.code == trackerId && trackerCode.errorCode == 0
    }

    open fun enable() {
        enabled = true
        currentCode = createInitialCode(1)
    }

    open fun reportCode(code: Int, message: String?, trackerCode: Int) {
        // When the code matches, the existing state is reused so earlier updates stay on it; a
        // different code replaces it.
        val current = if (currentCode.code != trackerCode) {
            val state = createCode(trackerCode)
            this.currentCode = state
            state
        } else {
            currentCode
        }
        current.updateError(code, message)
        L.info(tag, currentCode.buildMessage())
        TrackerLog.infoWithCode(tag, currentCode.buildMessage(), "Media_$tag", current.computeCode(false))
    }
}
