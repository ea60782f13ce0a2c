/*
 * Receives changes to PK status, mixed-stream info and reward actions. The mixed-stream handler
 * may throw JSONException.
 */
package com.dallevex.live.api

import app.pk3.PkRewardActionInfo
import app.pk3.PkStatusInfo
import com.dallevex.live.info.MixStreamInfo
import org.json.JSONException

interface IPkStatusCallback {
    fun onPkStatusChanged(statusInfo: PkStatusInfo)
    @Throws(JSONException::class)
    fun onMixStreamChanged(mixStreamInfo: MixStreamInfo)
    fun onRewardActionDataChanged(rewardActionInfo: PkRewardActionInfo)
}
