/*
 * Declares the UDB login wrapper contract on top of ISDKWrapper: login state and token, ticket
 * lookup, uid storage, and the processes to initialize in.
 */
package com.dallevex.mtp.udb.wrapper.api

import com.dallevex.mtp.furion.core.annotation.UnSafeInvoke
import com.dallevex.mtp.furion.core.wrapper.ISDKWrapper
import com.sydarel.bean.ResGetTicket

interface IUDBWrapper : ISDKWrapper {

    @UnSafeInvoke
    fun isLogin(): Boolean
    fun getLoginToken(): String
    fun getLoginTokenType(): Int
    fun initProcessCluster(): List<String>
    fun getTicket(): ResGetTicket?
    fun setUid(uid: Long)
    /**
     * Keeps the ISDKWrapper default for needJoin.
     */
    override fun needJoin() = super.needJoin()

}
