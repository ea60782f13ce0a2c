/*
 * Picks a weekly rank badge drawable. Ranks 1 to 3 index the three-entry arrays at rank - 1.
 */
package com.duowan.kiwi.webp;

import com.dallevex.subnoble.R;

public class RankHelper {
    private static final int MIN_RANK = 1;
    private static final int MAX_RANK = 3;

    /**
     * Each array's length must match MAX_RANK, because the rank minus one is used as the index.
     */
    private static final int[] WEEK_RANK_RES_ID = {
            R.drawable.week_logo_1,
            R.drawable.week_logo_2,
            R.drawable.week_logo_3
    };

    private static final int[] LOVE_WEEK_RANK_RES_ID = {
            R.drawable.love_week_rank_logo_1,
            R.drawable.love_week_rank_logo_2,
            R.drawable.love_week_rank_logo_3
    };

    private static final int[] HATE_WEEK_RANK_RES_ID = {
            R.drawable.hate_week_rank_logo_1,
            R.drawable.hate_week_rank_logo_2,
            R.drawable.hate_week_rank_logo_3
    };

    public static boolean isShowRankStream(int rank) {
        if (rank >= MIN_RANK && rank <= MAX_RANK) {
            return true;
        }

        return false;
    }

    /**
     * The first rank in range wins, checked in the order week, love, hate. For (0, 2, 1) the love
     * array at index 1 is returned. If none of the three is in 1..3, the result is -1.
     */
    public static int getRankIconResId(int weekRank, int weekLoveRank, int weekDefRank) {
        if (isShowRankStream(weekRank)) {
            return WEEK_RANK_RES_ID[weekRank - 1];
        } else if (isShowRankStream(weekLoveRank)) {
            return LOVE_WEEK_RANK_RES_ID[weekLoveRank - 1];
        } else if (isShowRankStream(weekDefRank)) {
            return HATE_WEEK_RANK_RES_ID[weekDefRank - 1];
        }

        return -1;
    }
}
