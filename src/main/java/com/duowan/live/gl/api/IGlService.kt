/*
 * Declares the GL service contract: the enabled state, leak dumping, and reading or clearing the
 * recorded GL leak stacks.
 */
package com.duowan.live.gl.api

import java.util.ArrayList

/**
 * @description gl使用服务
 */
interface IGlService {
    fun init()
    fun autoDumpAfterBroadcast()
    val isEnable: Boolean

    //GL泄漏记录调试
    fun glDump(isDebug: Boolean)
    val glLeakStackList: ArrayList<String>?
    fun removeGlRunnable()
    fun removeGlLeakStackList()
}
