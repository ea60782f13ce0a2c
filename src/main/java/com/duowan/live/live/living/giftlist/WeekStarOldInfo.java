/*
 * Stores an older, flat form of a week-star row. A single object holds the style, the display
 * fields and, for a merged last-week-star and anchor-gift row, a second entry's fields plus flags
 * recording which half is present. The no-argument constructor leaves the style null and creates
 * both prop lists empty. The style-and-title constructor leaves both lists null, so rows built
 * that way must be null-checked before their lists are used.
 */
package com.duowan.live.live.living.giftlist;

import com.duowan.live.one.module.props.prop.PropItem;

import java.util.ArrayList;
import java.util.List;

public class WeekStarOldInfo {
    public LayoutStyle mLayoutStyle;    // 样式

    public String mUrl;
    public String mReceivedNum;
    /**
     * The rank is kept as text here, unlike the int rank in WeekStarInfo.
     */
    public String rankNumber;
    public int nobleLevel = 0;
    public String mDes;
    public List<PropItem> mPropTitleItems;
    public List<Long> mPropTitleIds;

    public String mTitle;  //  -- 活动规则的中间的文字

    // 上周冠军 主播送礼排行 双榜合一情况下用到
    public String mAnchorTwo;
    /**
     * Together with the fields around it, this describes the second half of a merged row. Both
     * presence flags default to false, so neither half counts as present until a caller sets it.
     */
    public String mReceivedNumTwo;
    public int nobleLevelTwo = 0;
    public String mNickTwo;
    public boolean isFirstHas;  // 上周冠军 主播送礼排行 双榜合一的情况下,用于判断是否有上周冠军
    public boolean isSecondHas;  // 上周冠军 主播送礼排行  双榜合一的情况下，用于判断是否有主播送礼排行

    public long mGiftId;
    public String mGiftName;

    public WeekStarOldInfo() {
        mPropTitleItems = new ArrayList<>();
        mPropTitleIds = new ArrayList<>();
    }

    public WeekStarOldInfo(LayoutStyle style, String title) {
        this.mLayoutStyle = style;
        this.mTitle = title;
    }

    public enum LayoutStyle {
        TITLE_LAST_WEEK_STAR,   // 上周冠军样式
        TITLE_ANCHOR_PRESENT_RANK,  // 主播送礼排行样式
        LAST_WEEK_STAR_ITEM,    // 上周冠军Item样式
        ANCHOR_PRESENT_RANK_ITEM,   // 主播送礼排行Item样式
        ACTIVITY_RULE,  // 活动规则样式
        TITLE_THIS_WEEK_WEEK_STAR_COMPARE,   // 本周冠军身份对决样式
        THIS_WEEK_WEEK_STAR_COMPARE_NAME,   // 本周冠军相关相关属性名字
        THIS_WEEK_WEEK_STAR_RANK_ITEM_BIG_THREE,  // 本周冠军大三甲Item样式
        THIS_WEEK_WEEK_STAR_RANK_ITEM_NORMAL,  // 本周冠军4-6名Item样式
        THIS_WEEK_WEEK_STAR_EMPTY,  // 本周冠军占位样式
        LAST_WEEK_WEEK_STAR_EMPTY,  // 上周冠军占位样式
    }
}
