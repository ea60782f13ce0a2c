/*
 * Adds a PK start-support check and a size-adjust notice to the icon callbacks.
 */
package com.dallevex.live.api

/**
 * pk交互
 */
interface INewPkListener : INewPkIconListener {
    fun supportPkStart(): Boolean

    fun noticeAdjustSize()
}
