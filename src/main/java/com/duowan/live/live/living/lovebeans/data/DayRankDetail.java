/*
 * Holds a day ranking and its rank change as a plain mutable pair of ints that is read and written
 * only through its getters and setters.
 */
package com.duowan.live.live.living.lovebeans.data;

public class DayRankDetail{
    private int dayRank;
    private int rankChange;

    public int getDayRank() {
        return dayRank;
    }

    public void setDayRank(int dayRank) {
        this.dayRank = dayRank;
    }

    public int getRankChange() {
        return rankChange;
    }

    public void setRankChange(int rankChange) {
        this.rankChange = rankChange;
    }

}
