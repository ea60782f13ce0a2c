/*
 * Holds one week-star entry as a plain data object. Callers set its public fields directly, and
 * the layout style is fixed at construction. toString prints every field except the layout style.
 */
package com.duowan.live.live.living.giftlist;

public class WeekStarInfo {
    public String mUrl;
    public String mReceivedNum;
    /**
     * Stays 0 unless a caller sets a noble level.
     */
    public int nobleLevel = 0;
    public String mDes;
    public long mGiftId;
    public String mGiftName;
    public int mRankNumber;
    public String mNickName;
    public LayoutStyle mLayoutStyle;

    public WeekStarInfo(LayoutStyle layoutStyle) {
        this.mLayoutStyle = layoutStyle;
    }

    @Override
    public String toString() {
        return "WeekStarOldInfo{" +
                ", mUrl='" + mUrl + '\'' +
                ", mReceivedNum='" + mReceivedNum + '\'' +
                ", nobleLevel=" + nobleLevel +
                ", mDes='" + mDes + '\'' +
                ", mGiftId=" + mGiftId +
                ", mGiftName='" + mGiftName + '\'' +
                ", mRankNumber=" + mRankNumber +
                ", mNickName='" + mNickName + '\'' +
                '}';
    }

    /**
     * Row styles for the week-star list. WeekStarOldInfo declares its own enum with the same
     * names, except that its rank item style is split into big-three and normal.
     */
    public enum LayoutStyle {
        TITLE_LAST_WEEK_STAR,   // 上周冠军样式
        TITLE_ANCHOR_PRESENT_RANK,  // 主播送礼排行样式
        LAST_WEEK_STAR_ITEM,    // 上周冠军Item样式
        ANCHOR_PRESENT_RANK_ITEM,   // 主播送礼排行Item样式
        ACTIVITY_RULE,  // 活动规则样式
        TITLE_THIS_WEEK_WEEK_STAR_COMPARE,   // 本周冠军身份对决样式
        THIS_WEEK_WEEK_STAR_COMPARE_NAME,   // 本周冠军相关相关属性名字
        THIS_WEEK_WEEK_STAR_RANK_ITEM,  // 本周冠军Item样式
        THIS_WEEK_WEEK_STAR_EMPTY,  // 本周冠军占位样式
        LAST_WEEK_WEEK_STAR_EMPTY,  // 上周冠军占位样式
    }
}
