/*
 * Builds a rank-change banner line from a WeekRankChangeBanner. getShowText picks localized
 * wording from mType and iRank, then writes an optional noble icon, the nick in the name colour,
 * and the content in the system-text colour. If no wording applies, it logs an error, calls
 * crashIfDebug and returns an empty builder. rankLabel maps a week rank to a top-three or
 * top-10/30/50 label.
 */
package com.duowan.live.live.living.messageboard.newboard.messageitem;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;

import com.duowan.HUYA.WeekRankChangeBanner;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.widget.VerticalImageSpan;
import com.duowan.live.live.living.messageboard.newboard.helper.MessageBindHelper;

public class ContributionChangeMessage extends BaseTextMessage<WeekRankChangeBanner> {
    public static final int TYPE_TOTAL_RANK_CHANGE = 1;
    public static final int TYPE_WEEK_RANK_CHANGE = 2;

    /**
     * Compared with TYPE_TOTAL_RANK_CHANGE in getShowText. Any other value takes the week-rank
     * branch.
     */
    private int mType;

    public ContributionChangeMessage(WeekRankChangeBanner msg, int type) {
        super(false,msg);
        mType = type;
    }

    @Override
    protected SpannableStringBuilder getShowText(WeekRankChangeBanner weekRankChangeBanner) {
        String content = "";

        if (mType == TYPE_TOTAL_RANK_CHANGE) {
            // Total-rank wording puts the raw iRank into the string resource.
            content = BaseApp.gContext.getResources().getString(R.string.living_total_rank_change, weekRankChangeBanner.iRank);
        } else {
            // Week-rank wording exists only for ranks up to 50. Rank 60 leaves content empty and
            // goes to the error path.
            if (weekRankChangeBanner.iRank <= 50) {
                // Ranks 1–3 use top_become wording and ranks 4–50 use normal_become.
                String top = weekRankChangeBanner.iRank <= 3 ? BaseApp.gContext.getResources().getString(R.string.top_become) : BaseApp.gContext.getResources().getString(R.string.normal_become);
                content = BaseApp.gContext.getResources().getString(R.string.living_week_rank_change, top, rankLabel(weekRankChangeBanner.iRank));
            }
        }

        SpannableStringBuilder builder;
        if (FP.empty(content)) {
            L.error("ContributionChangeMessage", "content is empty, msg:%s", weekRankChangeBanner);
            ArkUtils.crashIfDebug("content is empty, msg:%s", weekRankChangeBanner);
            builder = new SpannableStringBuilder("");
        } else {
            builder = new SpannableStringBuilder();

            int nobleLev = weekRankChangeBanner.iNobleLevel;
            if (NobleUtil.isNoble(nobleLev)) {
                Drawable drawable = MessageBindHelper.getNobleIconDrawable(nobleLev);
                int height = DensityUtil.dip2px(BaseApp.gContext, 26f);
                int width = DensityUtil.dip2px(BaseApp.gContext, 26f);
                // A missing noble drawable still gets a span. Only setBounds is skipped.
                if (drawable != null) {
                    drawable.setBounds(0, 0, width, height);
                }
                String str = "icon";
                SpannableString spannString = new SpannableString(str);
                // The image span covers the "icon" placeholder text and aligns to the bottom.
                VerticalImageSpan verticalSpan = new VerticalImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
                spannString.setSpan(verticalSpan, 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(spannString);
            }

            String nickStr = MessageBindHelper.validNick(weekRankChangeBanner.sNickName);
            SpannableString nicksp = new SpannableString(nickStr);
            nicksp.setSpan(new ForegroundColorSpan(MessageBindHelper.COLOR_NAME), 0, nickStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // No space is added between icon, nick and content, so any spacing must come from the
            // string resources.
            builder.append(nicksp);


            SpannableString contentString = new SpannableString(content);
            contentString.setSpan(new ForegroundColorSpan(MessageBindHelper.COLOR_SYSTEM_TEXT), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(contentString);
        }
        return builder;
    }


    /**
     * Buckets the rank: 1, 2 and 3 use the top label with the one, two and three strings, up to 10
     * gives the before label with 10, up to 30 with 30, and up to 50 with 50. Rank 7 gives the
     * before label with 10, and any rank of 0 or below also lands in that bucket.
     */
    private String rankLabel(int rank) {
        if (rank == 1) {
            return BaseApp.gContext.getResources().getString(R.string.week_rank_top_label, BaseApp.gContext.getResources().getString(R.string.one));
        } else if (rank == 2) {
            return BaseApp.gContext.getResources().getString(R.string.week_rank_top_label, BaseApp.gContext.getResources().getString(R.string.two));
        } else if (rank == 3) {
            return BaseApp.gContext.getResources().getString(R.string.week_rank_top_label, BaseApp.gContext.getResources().getString(R.string.three));
        } else if (rank <= 10) {
            return BaseApp.gContext.getResources().getString(R.string.week_rank_before_label, 10);
        } else if (rank <= 30) {
            return BaseApp.gContext.getResources().getString(R.string.week_rank_before_label, 30);
        } else if (rank <= 50) {
            return BaseApp.gContext.getResources().getString(R.string.week_rank_before_label, 50);
        }

        // Ranks above 50 get an empty label. getShowText only asks for ranks up to 50.
        return "";
    }
}
