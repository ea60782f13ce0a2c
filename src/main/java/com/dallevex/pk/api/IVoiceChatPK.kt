/*
 * Declares a PK contract with a spacing item decoration, a privilege query, and start and stop
 * callbacks.
 */
package com.dallevex.pk.api

import app.makefriends.SpacingItemDecoration

interface IVoiceChatPK{

    val pkDecoration: SpacingItemDecoration

    /**
     * 查询PK特权
     */
    fun getVoiceChatPKPrivilege()


    interface PKStatusListener{
        fun onPkStart()

        fun onPkStop()
    }
}
