/*
 * Service-level ROM boost: IRomTurbo plus setting and removing a callback, init, a support check,
 * and the device ROM name and type.
 */
package com.dallevex.live.api

interface IRomBoostService: IRomTurbo {
    // 放入CallBack，用以返回加速结果
    fun setIBoostCallback(callback: IBoostCallback?)
    fun removeIBoostCallback()

    fun init()

    // 是否支持游戏加速提醒
    fun isBoostSupport(): Boolean

    // 设备Rom
    fun getBoostRom(): String?

    // 设备Rom类型
    fun getBoostRomType(): Int
}
