/*
 * Banner data for a user who opened or renewed a noble level, with helpers that classify the noble
 * level, the weekly rank and the open flag.
 */
package com.duowan.kiwi.webp.time;

public class DradeVexAnimation extends BannerAnimationInter {
    public String mNickName;
    public String mAvatar;
    public long mUid;
    public boolean mIsNewNoble = false;
    public int mNobleLevel = 0;
    // 1 新开通 ; 2 续费
    public int mOpenFlag = 0;
    public int mMonth = 0;

    public int mWeekRank = 0;

    public boolean isNoble() {
        // Levels 1 to 6 count as noble and 4 to 6 as high noble, so the default 0 is neither.
        return 1 <= mNobleLevel && mNobleLevel <= 6;
    }

    public boolean isHighNoble() {
        return 4 <= mNobleLevel && mNobleLevel <= 6;
    }

    public boolean isTop3WeekRanker() {
        // Ranks 1 to 3 qualify, so the default 0 never does.
        return 1 <= mWeekRank && mWeekRank <= 3;
    }

    @Override
    public boolean equals(BannerAnimationInter item) {
        return false;
    }

    public boolean isOpenFlag() {
        return mOpenFlag == 1;
    }

    public boolean isRenewalsFlag() {
        return mOpenFlag == 2;
    }
}
