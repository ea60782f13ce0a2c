package com.dallevex.live.api

/**
 * Rom加速的接口
 */
interface IRomTurbo {
    /**
     * 线程加速
     * @param tag   程序TAG
     * @param pid   进程ID
     * @param isAll 是否加速所有线程
     */
    fun theadTurbo(tag:Int, pid:Int, isAll:Boolean)
    /**
     * 停止加速
     */
    fun turboEnd()
    /**
     * GPU加速
     * @param tag   程序TAG
     * @param pid   进程ID
     */
    fun gpuTurbo(tag:Int, pid:Int)
    /**
     * DDR加速
     * @param tag   程序TAG
     * @param pid   进程ID
     */
    fun ddrTurbo(tag:Int, pid:Int)
    /**
     * 短时网络加速
     * @param tag   程序TAG
     * @param pid   进程ID
     */
    fun shortTurbo(tag: Int, pid: Int):Boolean
    /**
     * 长时网络加速
     * @param tag   程序TAG
     * @param pid   进程ID
     */
    fun longTurbo(tag: Int, pid: Int):Boolean

    /**
     * 获取手机信息
     */
    fun getPhoneInfo(type:Int):String?

    /**
     * 开始获取手机信息
     */
    fun startPhoneInfoLoop(interval:Long):Boolean

    /**
     * 停止获取手机信息
     */
    fun stopPhoneInfoLoop()
}
