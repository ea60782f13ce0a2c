/*
 * Static helpers that pick one of four gift-tier drawables from a payment total, a VIP level or a
 * guardian value, and convert money to beans.
 */
package com.duowan.live.common;

import com.duowan.live.R;

public class GiftStreamUtil {

    private static final int TOTAL_MONEY_NORMAL = 100;

    private static final int TOTAL_MONEY_RARE = 10000;

    private static final int TOTAL_MONEY_PRECIOUS = 100000;

    public static int getGiftTypeIconByMoneyPrice(int iPayTotal) {
        // Thresholds are tested from the highest down, so 150 gives normal, 10000 gives rare and
        // 99 falls through to other.
        return iPayTotal >= TOTAL_MONEY_PRECIOUS ? R.drawable.total_gift_precious : iPayTotal >= TOTAL_MONEY_RARE ? R.drawable.total_gift_rare : iPayTotal >= TOTAL_MONEY_NORMAL ? R.drawable.total_gift_normal : R.drawable.total_gift_other;
    }

    public static long formatMoneyToBean(long money) {
        return money * 10;
    }

    public static int getGiftTypeIconByVipLevel(long vipLevel) {
        return vipLevel <= 0 ? R.drawable.total_gift_other : vipLevel < 2 ? R.drawable.total_gift_normal : vipLevel <= 3 ? R.drawable.total_gift_rare : R.drawable.total_gift_precious;
    }

    public static int getGiftTypeIconByGuardian(long iGuardian) {
        // Guardian values 1 to 11 give rare, and no guardian value maps to the normal icon.
        return iGuardian <= 0 ? R.drawable.total_gift_other : iGuardian <= 11 ? R.drawable.total_gift_rare : R.drawable.total_gift_precious;
    }

}
