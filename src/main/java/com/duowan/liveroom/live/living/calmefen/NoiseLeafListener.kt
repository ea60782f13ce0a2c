/*
 * Receives lifecycle callbacks for the media-processing job that CalmeFenManager starts and only
 * logs them under the manager's tag; no result is acted on here.
 */
package com.duowan.liveroom.live.living.calmefen

import com.duowan.auk.util.L
import com.dallevex.live.leaf.api.LeafMediaProcessor

class NoiseLeafListener : LeafMediaProcessor.ILeafMediaProcessListener {
    override fun startResult(isSuccess: Boolean, ret: Int, jobKey: String?, msg: String?, clientIp: String?) {
        L.info(CalmeFenManager.TAG, "startResult " + isSuccess
                + " ,ret " + ret + " ,jobKey " + jobKey + ",msg " + msg)
    }

    /**
     * Heartbeat is disabled in runCalmeFen, so this is left empty.
     */
    override fun onLeafHeartOnceStatus(errorCode: Int, jobKey: String?, msg: String?) {}

    override fun stopResult(isSuccess: Boolean, ret: Int, msg: String?) {
        L.debug(CalmeFenManager.TAG, "stopResult ret $ret,msg $msg")
    }

    override fun sendResult(errorCode: Int, msg: String?) {
        L.debug(CalmeFenManager.TAG, "sendResult ret $errorCode,msg $msg")
    }

    override fun onLeafHeartTimeout(jobKey: String?) {
        // Logged only; nothing here restarts or stops the job when the heartbeat times out.
        L.info(CalmeFenManager.TAG, "onLeafHeartTimeout jobKey $jobKey")
    }
}
