package com.duowan.live.webp;

import com.duowan.live.R;

import util.SafeArrays;

/**
 * Maps weekly ranks 1 to 3 onto badge drawables from three tables.
 */
public class RankHelper {

    private static final int[] WEEK_RANK_RES_ID = new int[]{
            R.drawable.hyzs_week_logo_1,
            R.drawable.hyzs_week_logo_2,
            R.drawable.hyzs_week_logo_3};

    private static final int[] LOVE_WEEK_RANK_RES_ID = new int[]{
            R.drawable.hyzs_love_week_rank_logo_1,
            R.drawable.hyzs_love_week_rank_logo_2,
            R.drawable.hyzs_love_week_rank_logo_3
    };

    private static final int[] HATE_WEEK_RANK_RES_ID = new int[]{
            R.drawable.hyzs_hate_week_rank_logo_1,
            R.drawable.hyzs_hate_week_rank_logo_2,
            R.drawable.hyzs_hate_week_rank_logo_3
    };

    private static final int MIN_RANK = 1;
    private static final int MAX_RANK = 3;

    public static int getRankIconResId(int weekRank, int weekLoveRank, int weekHateRank) {
        // Week rank wins over love-week rank, which wins over hate-week rank. The first one in
        // 1..3 picks the badge, and rank r reads index r - 1, e.g. rank 2 gives logo_2. Returns -1
        // when none is in range.
        if (isShowRankStream(weekRank)) {
            return SafeArrays.getInt(WEEK_RANK_RES_ID, weekRank - 1, 0);
        } else if (isShowRankStream(weekLoveRank)) {
            return SafeArrays.getInt(LOVE_WEEK_RANK_RES_ID, weekLoveRank - 1, 0);
        } else if (isShowRankStream(weekHateRank)) {
            return SafeArrays.getInt(HATE_WEEK_RANK_RES_ID, weekHateRank - 1, 0);
        } else {
            return -1;
        }
    }

    /**
     * Only ranks 1 to 3 have a badge; 0, negatives and 4 or more do not.
     */
    public static boolean isShowRankStream(int rank) {
        if (rank >= MIN_RANK && rank <= MAX_RANK) {
            return true;
        }
        return false;
    }
}
