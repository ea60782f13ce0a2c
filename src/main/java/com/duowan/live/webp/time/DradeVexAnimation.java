/*
 * Data holder for one banner entry, keeping a noble level, an open-or-renew flag, avatar,
 * nickname, uid, a month count and a weekly rank, with predicates that sort those numbers into
 * fixed ranges.
 */
package com.duowan.live.webp.time;

public class DradeVexAnimation extends BannerAnimationInter {
    public boolean mIsNewNoble = false;
    public int mNobleLevel = 0;
    public int mOpenFlag = 0;
    public String mAvatar;
    public String mNickName = null;
    public long mUid = 0;

    /**
     * 获取月数
     */
    public int mMonth = 0;
    public int mWeekRank = 0;

    public DradeVexAnimation() {
    }

    @Override
    public boolean equals(BannerAnimationInter other) {
        // Reports no match for any banner passed in, the same instance included.
        return false;
    }

    public boolean isNoble() {
        return (1 <= mNobleLevel && mNobleLevel <= 6);
    }

    public boolean isHighNoble() {
        // Levels 4 to 6 are a subset of the 1 to 6 that isNoble accepts.
        return (4 <= mNobleLevel && mNobleLevel <= 6);
    }

    public boolean isTop3WeekRanker() {
        return 1 <= mWeekRank && mWeekRank <= 3;
    }

    public boolean isOpenFlag() {
        return mOpenFlag == 1; // 开通
    }

    public boolean isRenewalsFlag() {
        return mOpenFlag == 2; // 续费
    }

}
