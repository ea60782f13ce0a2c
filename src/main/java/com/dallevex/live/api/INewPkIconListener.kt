/*
 * Creates and removes PK entry icons by showLevel; creation may return any object or null.
 */
package com.dallevex.live.api

interface INewPkIconListener {
    fun createFastEntrance(showLevel: Int): Any?

    fun removePkIconContainer(showLevel: Int)
}
