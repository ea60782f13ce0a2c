/*
 * Load task that, while screen capture is active, posts a TalnoToLocalControlEvent whose listener
 * calls cancelDelay. When capture is off it calls cancelDelay at once and posts nothing. The other
 * three overrides just return constructor values.
 */
package com.dallevex.live.talnoto.task

import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.dallevex.live.talnoto.common.event.TalnoToLocalControlEvent
import app.core.LiveConfigManager

class ExtControlTask(
    private val callInMainThreadValue: Boolean,
    private val durationTimeMillisValue: Long,
    private val delayTimeoutValue: Long,
    private val event: TalnoToLocalControlEvent
) : AbsLoadTask() {

    private val TAG = "ExtLoadPopUpTask"

    override fun execute() {
        if (!LiveConfigManager.getInstance().isScreenCapture()) {
            cancelDelay()
            return
        }

        val extMain = event.extMain
        L.info(TAG, "EXT LOAD START ${extMain.extUuid} ${extMain.extName}")

        // cancelDelay runs here only when whoever handles the event invokes this listener.
        event.listener = Runnable {
            cancelDelay()
        }

        ArkUtils.send(event)
    }

    override fun getCallInMainThread(): Boolean {
        return callInMainThreadValue
    }

    override fun getDurationTimeMillis(): Long {
        return durationTimeMillisValue
    }

    override fun getDelayTimeout(): Long {
        return delayTimeoutValue
    }

}
