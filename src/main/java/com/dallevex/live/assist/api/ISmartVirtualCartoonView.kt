/*
 * A cartoon virtual view that exposes nullable identifying properties and can select an id.
 */
package com.dallevex.live.assist.api

interface ISmartVirtualCartoonView {
    val name: String?
    val selectId: String?
    val fieldControlId: String?
    val type: String?

    fun select(id: String?)
}
