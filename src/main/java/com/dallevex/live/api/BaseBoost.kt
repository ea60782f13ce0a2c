/*
 * Base ROM booster holding a support flag and a cooldown deadline for each boost kind.
 * isTurboAllow passes only when the device is supported and the current time is past the given
 * deadline.
 */
package com.dallevex.live.api

/**
 * Rom加速，基类
 */
abstract class BaseBoost: IBoost {
    /**
     * Defaults to false, so isTurboAllow rejects every deadline until a subclass sets it.
     */
    var mResult:Boolean = false    //是否支持加速
    var mThreadNextTime:Long = 0
    var mGpuNextTime:Long = 0
    var mDdrNextTime:Long = 0
    var mShortNextTime:Long = 0
    var mLongNextTime:Long = 0

    override fun isSupport() = mResult

    fun isTurboAllow(time:Long):Boolean{
        return mResult && System.currentTimeMillis() > time
    }

    /**
     * 线程加速间隔时间
     */
    fun threadIntervalTime(){
        // Example: called at time 10000 ms, this sets 13000, and isTurboAllow(mThreadNextTime)
        // stays false until after 13000.
        mThreadNextTime = System.currentTimeMillis() + 3 * 1000
    }

    fun gpuIntervalTime(){
        mGpuNextTime = System.currentTimeMillis() + 3 * 1000
    }

    fun ddrIntervalTime(){
        mDdrNextTime = System.currentTimeMillis() + 3 * 1000
    }

    fun shortIntervalTime(){
        mShortNextTime = System.currentTimeMillis() + 3 * 1000
    }

    fun longIntervalTime(){
        // The long cooldown is 30 s, ten times the 3 s of the other kinds.
        mLongNextTime = System.currentTimeMillis() + 30 * 1000
    }
}
