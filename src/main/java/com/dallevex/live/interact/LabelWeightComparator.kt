/*
 * Orders FunctionEntity groups by their label's iLabelWeight, passing o2's weight first; the label
 * or weight may be null, which compareNullable receives as is.
 */
package com.dallevex.live.interact

import app.compare.NullableComparator
import com.duowan.live.live.living.component.FunctionEntity
import java.util.Comparator

internal class LabelWeightComparator : Comparator<FunctionEntity> {

    override fun compare(o1: FunctionEntity, o2: FunctionEntity): Int {
        return NullableComparator.compareNullable(o2.label?.iLabelWeight, o1.label?.iLabelWeight)
    }
}
