/*
 * Represents one row of the week-star list, keyed by a WeekStarInfo layout style; only the fields
 * that style uses are filled. The one-argument constructor creates the container its style needs:
 * a WeekStarInfo for a this-week rank item, a PropItem list for the compare-name row, and a
 * WeekStarInfo list for a last-week item. Other styles leave all three null, and mPropTitleIds is
 * null after either constructor. The two-argument constructor sets only the style and title, for
 * title and rule rows.
 */
package com.duowan.live.live.living.giftlist;

import com.duowan.live.one.module.props.prop.PropItem;

import java.util.ArrayList;
import java.util.List;

public class WeekStarItem {
    public WeekStarInfo.LayoutStyle mLayoutStyle;
    public List<PropItem> mPropTitleItems;  // 针对道具Item添加的
    public List<Long> mPropTitleIds;  // 针对道具Item添加的

    public List<WeekStarInfo> mWeekStarList;    // 针对上周冠军
    public WeekStarInfo mWeekStarInfo;  // 针对本周冠军Item

    public String mTitle;  //  针对上周冠军 主播送礼 以及 规则的Title文字

    public WeekStarItem(WeekStarInfo.LayoutStyle style) {
        this.mLayoutStyle = style;
        if (style == WeekStarInfo.LayoutStyle.THIS_WEEK_WEEK_STAR_RANK_ITEM) {
            // The nested info is given the same style as this item.
            mWeekStarInfo = new WeekStarInfo(style);
        } else if (style == WeekStarInfo.LayoutStyle.THIS_WEEK_WEEK_STAR_COMPARE_NAME) {
            mPropTitleItems = new ArrayList<>();
        } else if (style == WeekStarInfo.LayoutStyle.LAST_WEEK_STAR_ITEM) {
            mWeekStarList = new ArrayList<>();
        }
    }

    /**
     * The style-specific lists and info are left null here.
     */
    public WeekStarItem(WeekStarInfo.LayoutStyle style, String title) {
        this.mLayoutStyle = style;
        this.mTitle = title;
    }

    @Override
    public String toString() {
        return "WeekStarItem{" +
                "mLayoutStyle=" + mLayoutStyle +
                ", mPropTitleItems=" + mPropTitleItems +
                ", mPropTitleIds=" + mPropTitleIds +
                ", mWeekStarList=" + mWeekStarList +
                ", mWeekStarInfo=" + mWeekStarInfo +
                ", mTitle='" + mTitle + '\'' +
                '}';
    }
}
