/*
 * ROM booster contract: IRomTurbo plus init, a support query and a nullable result callback.
 */
package com.dallevex.live.api

/**
 * 通用Rom加速器
 */
interface IBoost : IRomTurbo {
    fun init()
    fun isSupport():Boolean
    fun setIBoostCallback(callback: IBoostCallback?)
}
