/*
 * Asks, given a CDN rate, whether RalmeNex should be enabled.
 */
package com.duowan.live.one.library.media.manager.ralmenex

interface IAutoResolutionService {
    fun enableRalmeNex(cdnRate: Int): Boolean
}
