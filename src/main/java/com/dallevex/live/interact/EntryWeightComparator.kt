/*
 * Orders presenter function entries by iWeight with o2's weight passed first, the reverse of
 * Comparables.compare's (o1, o2) order.
 */
package com.dallevex.live.interact

import app.compare.Comparables
import com.duowan.HUYA.PresenterFunctionEntry
import java.util.Comparator

internal class EntryWeightComparator : Comparator<PresenterFunctionEntry> {

    override fun compare(o1: PresenterFunctionEntry, o2: PresenterFunctionEntry): Int {
        return Comparables.compare(o2.iWeight, o1.iWeight)
    }
}
