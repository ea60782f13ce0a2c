package com.dallevex.nativeability

import com.duowan.HUYA.NativeRequestCommand
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType
import app.component.ComponentManager
import app.component.AbilityRegistry
import orientation.SetOrientation

@InitServiceType
class NativeAbilityService : BaseService(), INativeAbilityService {

    override fun initAbility() {
        val registry: AbilityRegistry = ComponentManager.instance.abilities
        // Requests for GET_ORIENTATION are answered by SetOrientation from the shared ability
        // registry.
        registry.register(NativeRequestCommand.GET_ORIENTATION, SetOrientation())//获取屏幕方向
    }
}
