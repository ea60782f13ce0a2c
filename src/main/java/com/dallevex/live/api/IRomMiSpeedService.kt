/*
 * Supplies the IBoost implementation for the MiSpeed engine.
 */
package com.dallevex.live.api

/**
 * rom加速的适配加速引擎— MiSpeed
 */
interface IRomMiSpeedService {
    fun getMiSpeedBoost(): IBoost
}
