/*
 * Starts work for a given liveId and stops it again.
 */
package com.dallevex.live.assist.api

interface IAssistSellaLor {
    fun start(liveId: String)
    fun stop()
}
