/*
 * Receives boost results per ROM: a MIUI result, an OPPO game name, and a vivo code with drop.
 */
package com.dallevex.live.api

/**
 * RomBoost加速回调
 */
interface IBoostCallback {
    fun onMiuiCallback(result: Int)
    fun onOppoCallback(gameName: String?)
    fun onVivoCallback(code: Int, drop: Int)
}
