package com.dallevex.mtp.furion.core.wrapper

import com.dallevex.mtp.furion.core.message.INecessaryMessage

interface ISDKWrapper {

    fun init()

    /**
     * The flags have defaults, so wrappers override only what differs.
     */
    fun supportHandler(): Boolean = true

    fun initInMainThread(): Boolean = false

    fun needJoin(): Boolean = false

    /**
     * 对外暴露的Necessary Message
     */
    val initDoneMsg: INecessaryMessage?
}
