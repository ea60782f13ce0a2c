package com.duowan.live.webp;

/**
 * Each table holds ten resource ids, so valid indexes are 0 to 9.
 */
public class GiftImageHelper {

    public static final int[] GIFT_COUNT_NUMBERS = {
            2131233303, 2131233304, 2131233305, 2131233306, 2131233307,
            2131233308, 2131233309, 2131233310, 2131233311, 2131233312
    };

    public static final int[] GIFT_GROUP_NUMBERS = {
            2131233313, 2131233314, 2131233315, 2131233316, 2131233317,
            2131233318, 2131233319, 2131233320, 2131233321, 2131233322
    };

}
