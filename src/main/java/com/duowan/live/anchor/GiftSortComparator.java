/*
 * Orders ReceivedGift entries by their gift's count, largest first, and treats a null entry or
 * null gift as 0. For example, counts 5 and 3 give 3 - 5 = -2, so the entry with 5 sorts first.
 */
package com.duowan.live.anchor;

import com.duowan.live.anchor.entities.ReceivedGift;

import java.util.Comparator;

public class GiftSortComparator
        implements Comparator<ReceivedGift> {

    @Override
    public int compare(ReceivedGift lhs, ReceivedGift rhs) {
        int rhsICount = 0;
        if (rhs != null && rhs.getGift() != null) {
            rhsICount = rhs.getGift().getICount();
        }

        int lhsICount = 0;
        if (lhs != null && lhs.getGift() != null) {
            lhsICount = lhs.getGift().getICount();
        }

        return rhsICount - lhsICount;
    }
}
