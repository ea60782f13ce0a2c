/*
 * Plain data holder for one row of a week-star or ranking list; layoutStyle, fixed at
 * construction, says which kind of row it is (a title, a list item, an empty placeholder or the
 * rules), and the other public fields are filled in afterwards as that row needs them.
 */
package com.dallevex.giftlist.data;

/**
 * 周星/排行列表项数据
 */
public class WeekStarInfo {

    /**
     * 图像
     */
    public String url;

    /**
     * 收到的金额
     */
    public String receivedNum;

    /**
     * 贵族
     */
    public int nobleLevel = 0;

    /**
     * 描述
     */
    public String description;

    /**
     * 礼物id
     */
    public long giftId;

    /**
     * 礼物名称
     */
    public String giftName;

    /**
     * 排名
     */
    public int rankNumber;

    /**
     * 昵称
     */
    public String nickName;

    public LayoutStyle layoutStyle;
    public WeekStarInfo(LayoutStyle layoutStyle) {
        this.layoutStyle = layoutStyle;
    }
    public enum LayoutStyle {
        TITLE_LAST_WEEK_STAR,
        TITLE_ANCHOR_PRESENT_RANK,
        LAST_WEEK_STAR_ITEM,
        ANCHOR_PRESENT_RANK_ITEM,
        ACTIVITY_RULE,
        TITLE_THIS_WEEK_WEEK_STAR_COMPARE,
        THIS_WEEK_WEEK_STAR_COMPARE_NAME,
        THIS_WEEK_WEEK_STAR_RANK_ITEM,
        THIS_WEEK_WEEK_STAR_EMPTY,
        LAST_WEEK_WEEK_STAR_EMPTY,
    }


    @Override
    public String toString() {
        // The labels printed here differ from the field names (url prints as mUrl, description as
        // mDes), so search logs by these labels.
        return "WeekStarOldInfo{" +
                ", mUrl='" + url + '\'' +
                ", mReceivedNum='" + receivedNum + '\'' +
                ", nobleLevel=" + nobleLevel +
                ", mDes='" + description + '\'' +
                ", mGiftId=" + giftId +
                ", mGiftName='" + giftName + '\'' +
                ", mRankNumber=" + rankNumber +
                ", mNickName='" + nickName + '\'' +
                '}';
    }
}
