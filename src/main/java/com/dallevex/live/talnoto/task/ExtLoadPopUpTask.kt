/*
 * Load task for a pop-up panel that runs only while screen capture is active. It decides whether
 * the panel should show, records an exec-start time with IReactService, and posts a
 * TalnoToLifeEvent. When capture is off it calls cancelDelay and posts nothing. The event's
 * listener logs load times and then calls cancelDelay.
 */
package com.dallevex.live.talnoto.task

import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.dallevex.live.talnoto.api.IReactService
import com.dallevex.live.talnoto.common.event.TalnoToLifeEvent
import com.dallevex.live.talnoto.common.utils.ReactExtHelper
import com.dallevex.live.talnoto.utils.ReactReportKeyHelper
import com.dallevex.live.service.ServiceManager
import app.core.LiveConfigManager

/**
 * @des 轻互动面板的加载延迟任务
 */
class ExtLoadPopUpTask(
    private val callInMainThreadValue: Boolean,
    private val durationTimeMillisValue: Long,
    private val delayTimeoutValue: Long,
    private val event: TalnoToLifeEvent
) : AbsLoadTask() {

    private val TAG = "ExtLoadPopUpTask"

    override fun execute() {
        if (!LiveConfigManager.getInstance().isScreenCapture()) {
            cancelDelay()
            return
        }

        val start = System.currentTimeMillis()
        val extMain = event.extMain
        L.info(TAG, "EXT LOAD START ${extMain.extUuid} ${extMain.extName}")
        val reactService = ServiceManager.instance().getService(IReactService::class.java);
        // True only if isStartSilent returns a non-null pair whose second is true and the ext is a
        // pop-up; a null result gives false.
        var needShow = reactService.isStartSilent(extMain.extUuid)?.second == true && ReactExtHelper.isPopUpExt(extMain)
        reactService.updateReactExtTime(ReactReportKeyHelper.KEY_EXEC_START, extMain.extUuid, "zs_anchor_popup_h5")
        event.listener = Runnable {
            // Logs the time since execute began and the time since DelayTaskQueue.startQueue set
            // mStartTime.
            L.info(
                "ExtLoadPopUpTask",
                "load ${event.extMain.extName}->${System.currentTimeMillis() - start}," +
                        "总:${System.currentTimeMillis() - DelayTaskQueue.mStartTime}"
            )
            cancelDelay()
        }
        // Set before send so that handlers of the event can read it.
        event.needShow = needShow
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
