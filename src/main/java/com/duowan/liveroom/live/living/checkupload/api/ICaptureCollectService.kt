/*
 * Declares a service that may return an ICaptureCollect and has a destroy hook.
 */
package com.duowan.liveroom.live.living.checkupload.api

import com.dallevex.mint.common.capturecollect.ICaptureCollect

interface ICaptureCollectService {
    fun getCaptureCollect(): ICaptureCollect?

    fun onDestroy()
}
