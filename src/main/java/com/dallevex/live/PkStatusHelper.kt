/*
 * Reports the link and PK-start state of INewPkService through one shared instance, looking the
 * service up on each call and answering false when ServiceManager returns no such service.
 */
package com.dallevex.live

import com.dallevex.live.api.INewPkService
import com.dallevex.live.service.ServiceManager

class PkStatusHelper private constructor() {

    companion object {
        @JvmField
        val instance: PkStatusHelper = PkStatusHelper()
    }

     fun isLink(): Boolean {
        return ServiceManager.getInstance().getService(INewPkService::class.java)?.isLink() ?: false
    }

     fun isPkStarted(): Boolean {
        return ServiceManager.getInstance().getService(INewPkService::class.java)?.isPkStart() ?: false
    }
}
