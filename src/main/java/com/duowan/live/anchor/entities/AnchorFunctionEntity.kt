/*
 * Serializable holder pairing an optional function label with an optional mutable list of its
 * entries, both null by default.
 */
package com.duowan.live.anchor.entities

import com.duowan.HUYA.PresenterFunctionEntry
import com.duowan.HUYA.PresenterFunctionLabel
import java.io.Serializable

data class AnchorFunctionEntity(
        var vlabel: PresenterFunctionLabel? = null,
        var vEntry: ArrayList<PresenterFunctionEntry>? = null) : Serializable
