/*
 * Reports fixed verification details, logging each call: the client type "adr_game" and the
 * licence string held in KEY_LICENCE.
 */
package com.duowan.live.vest.api

import com.duowan.auk.util.L
import com.dallevex.live.audiencesdk.common.verify.api.IWbCloudInfoProvider

class GameVerifyImpl : IWbCloudInfoProvider {

    val KEY_LICENCE: String = "YOUR_WB_LICENCE"

    override fun getClientType(): String {
        L.info(TAG, "getClientType...")
        return "adr_game"
    }

    override fun getWBLicence(): String {
        L.info(TAG, "getWBLicence...")
        return KEY_LICENCE
    }

    companion object {
        val TAG = "GameVerifyImpl"
    }
}
