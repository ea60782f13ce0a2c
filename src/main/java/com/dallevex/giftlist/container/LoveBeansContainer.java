/*
 * Shows a scrolling text banner that summarises the user's overall rank and hour rank. It keeps
 * three reusable slots. Slot 0 is always the overall rank line, slot 1 the hour-rank line, and
 * slot 2 the gap to the previous hour-rank position. updateRankBanner overwrites only the slots it
 * needs, then passes a limit of 1, 2 or 3 and a copy of the slot list to the banner. bannerView is
 * null until init runs, and updateRankBanner returns early in that case. Scrolling follows
 * onResume and onPause. Tapping any banner item opens NewLoveBeansDialogFragment and reports a
 * click event.
 */
package com.dallevex.giftlist.container;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;

import com.duowan.auk.ui.utils.UIUtils;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.common.framework.BaseViewContainer;
import com.duowan.live.common.widget.VerticalImageSpan;
import com.duowan.live.common.widget.textbanner.TextBannerItem;
import com.duowan.live.common.widget.textbanner.TextBannerView;
import com.duowan.live.one.module.report.Report;
import com.dallevex.giftlist.R;
import com.dallevex.giftlist.data.HourRankData;
import com.dallevex.giftlist.data.RevenueRank;
import com.dallevex.giftlist.presenter.LoveBeansPresenter;
import com.dallevex.giftlist.ui.NewLoveBeansDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * des:爱豆榜
 */
public class LoveBeansContainer extends BaseViewContainer<LoveBeansPresenter> {


    private TextBannerView bannerView;

    /**
     * Fixed list of three slots. Slots past the current limit can still hold items from an earlier
     * update, because only the slots in use are overwritten.
     */
    private List<TextBannerItem> bannerItems;

    @Override
    public LoveBeansPresenter createPresenter() {
        return buildPresenter();
    }

    public LoveBeansContainer(Context context) {
        super(context);
    }

    public LoveBeansContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoveBeansContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        // In the layout editor nothing is inflated, so bannerView stays null and updateRankBanner
        // does nothing.
        if (isInEditMode()) {
            return;
        }
        UIUtils.inflate(getContext(), R.layout.love_beans_container, this, true);
        bannerView = (TextBannerView) findViewById(R.id.tv_banner);
        bannerView.setItemOnClickListener(new TextBannerView.ITextBannerItemClickListener() {
            @Override
            public void onItemClick(TextBannerItem item, int position) {
                // Each tap gets the dialog through getInstance with this container's fragment
                // manager and shows it.
                NewLoveBeansDialogFragment.getInstance(getFragmentManager()).show(getFragmentManager());
                Report.event("Click/Live2/idol", "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u7231\u8c46\u699c");
            }
        });
        // All three slots are filled in advance so that later set calls on indexes 0 to 2 never
        // throw IndexOutOfBoundsException.
        bannerItems = new ArrayList<>(3);
        for (int i = 0; i < 3; i++) {
            bannerItems.add(new TextBannerItem());
        }
        // Passing nulls takes the not-ranked branch, so the banner starts with a single "no rank"
        // line.
        updateRankBanner(null, null);
    }

    public LoveBeansPresenter buildPresenter() {
        return new LoveBeansPresenter(this);
    }

    @Override
    protected void onDestroy() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolling restarts on resume and stops in onPause, following the container lifecycle.
        bannerView.startScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.stopScroll();
    }

    /**
     * Example: overall rank 5 with hour rank 3 and gap 200 gives three lines, the last showing 200
     * followed by a gold bean icon. Hour rank 1 gives two lines. A null hourRankData gives one
     * line, and so does a null or non-positive overall rank.
     */
    public void updateRankBanner(RevenueRank revenueRank, HourRankData hourRankData) {
        if (bannerView == null) {
            return;
        }
        if (null == revenueRank || revenueRank.getRank() <= 0) { // 未上榜
            TextBannerItem item = new TextBannerItem();
            SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.love_beans_me_no_rank));
            item.setContent(builder);
            bannerItems.set(0, item);
            bannerView.setLimitSize(1);
            // The banner gets a new copy of the slot list, so later set calls on bannerItems do
            // not change a list it already holds.
            bannerView.setItems(new ArrayList<TextBannerItem>(bannerItems));
        } else { //上榜
            //自己
            TextBannerItem item = new TextBannerItem();
            SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.love_beans_me_rank, revenueRank.getRank()));
            // The two placeholder characters are covered by an image span, so the arrow icon is
            // drawn in place of the text "ky".
            SpannableString divTag = new SpannableString("ky");
            // A rank change of zero appends nothing, so no arrow is shown.
            if (revenueRank.getRankChange() > 0) {
                builder.append(" ");
                appendIconSpan(divTag, R.drawable.ic_fans_score_up, 0, "ky".length(), 10, 10);
                builder.append(divTag);
            } else if (revenueRank.getRankChange() < 0) {
                builder.append(" ");
                appendIconSpan(divTag, R.drawable.ic_score_down, 0, "ky".length(), 10, 10);
                builder.append(divTag);
            }
            item.setContent(builder);
            bannerItems.set(0, item);
            if (hourRankData == null) {
                bannerView.setLimitSize(1);
                bannerView.setItems(new ArrayList(bannerItems));
            } else {
                //时段榜
                TextBannerItem item1 = new TextBannerItem();
                // A rank of -1 or a zero score both count as not on the hour rank. Slot 2 is not
                // rewritten, and the limit drops to 2.
                if (hourRankData.getRank() == -1 || hourRankData.getScore() == 0) { //未上榜
                    SpannableStringBuilder builder1 = new SpannableStringBuilder(getResources().getString(R.string.love_beans_hour_no_rank));
                    item1.setContent(builder1);
                    bannerItems.set(1, item1);
                    bannerView.setLimitSize(2);
                    bannerView.setItems(new ArrayList(bannerItems));
                } else { //上榜
                    SpannableStringBuilder builder1 = new SpannableStringBuilder(getResources().getString(R.string.love_beans_hour_rank, hourRankData.getRank()));
                    SpannableString divTag1 = new SpannableString("ky");
                    if (hourRankData.getRankChange() > 0) {
                        builder1.append(" ");
                        appendIconSpan(divTag1, R.drawable.ic_fans_score_up, 0, "ky".length(), 10, 10);
                        builder1.append(divTag1);
                    } else if (hourRankData.getRankChange() < 0) {
                        builder1.append(" ");
                        appendIconSpan(divTag1, R.drawable.ic_score_down, 0, "ky".length(), 10, 10);
                        builder1.append(divTag1);
                    }
                    item1.setContent(builder1);
                    bannerItems.set(1, item1);
                    // First place has no one above it, so the gap line is skipped.
                    if (hourRankData.getRank() == 1) { // 排在第一
                        bannerView.setLimitSize(2);
                        bannerView.setItems(new ArrayList(bannerItems));
                    } else {
                        TextBannerItem item2 = new TextBannerItem();
                        SpannableStringBuilder builder2 = new SpannableStringBuilder(getResources().getString(R.string.love_beans_hour_less_rank, hourRankData.getGapToPrevious()));
                        builder2.append(" ");
                        SpannableString divTag2 = new SpannableString("ky");
                        // The gold bean icon is sized at 11 dp, against 10 dp for the arrows.
                        appendIconSpan(divTag2, R.drawable.icon_gold_bean, 0, "ky".length(), 11, 11);
                        builder2.append(divTag2);
                        item2.setContent(builder2);
                        bannerItems.set(2, item2);
                        bannerView.setLimitSize(3);
                        bannerView.setItems(new ArrayList(bannerItems));
                    }
                }
            }
        }
    }

    /**
     * Draws the drawable at width by height dp, converted to pixels, over characters startIndex to
     * endIndex of span. A drawable id of 0 leaves span unchanged. With SPAN_INCLUSIVE_EXCLUSIVE,
     * text inserted at the start joins the span and text inserted at the end does not.
     */
    public void appendIconSpan(SpannableString span, int drawable, int startIndex, int endIndex, int width, int height) {
        if (drawable != 0) {
            Drawable bankerDrawable = getContext().getResources().getDrawable(drawable);
            bankerDrawable.setBounds(0, 0, DensityUtil.dip2px(getContext(), width), DensityUtil.dip2px(getContext(), height));
            VerticalImageSpan imageSpan = new VerticalImageSpan(bankerDrawable, DynamicDrawableSpan.ALIGN_BOTTOM);
            span.setSpan(imageSpan, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }
    }
}
