/*
 * Registers as an init-type service whose getMiSpeedBoost builds and returns a new SpeedBoost on
 * every call, keeping no instance of its own.
 */
package com.dallevex.live.mispeed

import boost.SpeedBoost
import com.dallevex.live.api.IBoost
import com.dallevex.live.api.IRomMiSpeedService
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType

@InitServiceType
class RomMiSpeedService : BaseService(), IRomMiSpeedService {
    override fun getMiSpeedBoost(): IBoost {
        return SpeedBoost()
    }
}
