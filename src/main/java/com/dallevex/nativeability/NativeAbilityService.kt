package com.dallevex.nativeability

import com.duowan.HUYA.NativeRequestCommand
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType
import app.component.ComponentManager
import component.Registry
import orientation.SetOrientation

@InitServiceType
class NativeAbilityService : BaseService(), INativeAbilityService {

    override fun initAbility() {
        val registry: Registry = ComponentManager.getInstance().getAbilities()
        // Requests for kGetOrientation are answered by SetOrientation from the shared ability
        // registry.
        registry.register(NativeRequestCommand.kGetOrientation, SetOrientation())//获取屏幕方向
    }
}
