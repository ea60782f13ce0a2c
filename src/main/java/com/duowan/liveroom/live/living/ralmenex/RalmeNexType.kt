/*
 * Defines the report types for resolution events: each pairs a code with a message, and all share
 * the AUTO_RATE function name.
 */
package com.duowan.liveroom.live.living.ralmenex

import ok.BaseCodeMessage

/**
 * ralmeNex Funcs type
 *
 */
class RalmeNexType(code: Int, message: String) : BaseCodeMessage(code, message) {
    override fun func(): String {
        return "AUTO_RATE"
    }

    companion object {
        val liveStart = RalmeNexType(1000, "开播档位")
        val liveSwitch = RalmeNexType(2000, "开播中切画质")
        val auto = RalmeNexType(2100, "自动档")
    }
}
