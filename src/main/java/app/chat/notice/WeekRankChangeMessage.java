/*
 * Renders a rank-change banner as one chat line: an optional noble icon, a coloured nickname, and
 * a rank phrase. mode selects the phrase. With mode 1, the total-rank string receives the raw
 * iRank. With any other mode, the weekly string is used only for ranks up to 50, with labels from
 * rankLabel. If no phrase results, the message is reported and an empty builder is returned.
 * buildNameText returns the same text as buildContent.
 */
package app.chat.notice;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.duowan.HUYA.WeekRankChangeBanner;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.utils.NobleResUtils;
import com.dallevex.mtp.utils.FP;
import app.message.board.MessageSpanUtils;
import app.chat.notice.MessageItem.BindState;
import emoticon.DrawableSpan;

public class WeekRankChangeMessage extends UserMessageItem<WeekRankChangeBanner> {
    /**
     * 1 selects the total-rank wording, and any other value the weekly wording.
     */
    public int mode;

    public WeekRankChangeMessage(WeekRankChangeBanner weekRankChangeBanner, int mode) {
        super(false, weekRankChangeBanner);
        this.mode = mode;
    }

    @Override
    public CharSequence buildNameText(BindState state) {
        return buildContent(state);
    }

    /**
     * Ranks 1–3 get their own top label. Higher ranks fall into the first threshold of 10, 30 or
     * 50 they do not exceed: 7 gives the 10 label, 25 the 30 label, and 51 gives "". Ranks of 0 or
     * below also reach the 10 branch.
     */
    private String rankLabel(int iRank) {
        if (iRank == 1) {
            return ArkValue.gContext.getResources().getString(R.string.hyzs_week_rank_top_label, ArkValue.gContext.getResources().getString(R.string.hyzs_one));
        } else if (iRank == 2) {
            return ArkValue.gContext.getResources().getString(R.string.hyzs_week_rank_top_label, ArkValue.gContext.getResources().getString(R.string.hyzs_two));
        } else if (iRank == 3) {
            return ArkValue.gContext.getResources().getString(R.string.hyzs_week_rank_top_label, ArkValue.gContext.getResources().getString(R.string.hyzs_three));
        } else if (iRank <= 10) {
            return ArkValue.gContext.getResources().getString(R.string.hyzs_week_rank_before_label, 10);
        } else if (iRank <= 30) {
            return ArkValue.gContext.getResources().getString(R.string.hyzs_week_rank_before_label, 30);
        } else if (iRank <= 50) {
            return ArkValue.gContext.getResources().getString(R.string.hyzs_week_rank_before_label, 50);
        }
        return "";
    }

    @Override
    public SpannableStringBuilder buildContent(BindState state) {
        String content;
        if (mode == 1) {
            content = ArkValue.gContext.getResources().getString(R.string.hyzs_living_total_rank_change, data.iRank);
        } else {
            // Ranks above 50 leave the content empty, which sends control to the empty-content
            // branch below. Ranks up to 3 use the top wording.
            if (data.iRank <= 50) {
                String strBecome = data.iRank <= 3 ? ArkValue.gContext.getResources().getString(R.string.hyzs_top_become) :
                        ArkValue.gContext.getResources().getString(R.string.hyzs_normal_become);
                content = ArkValue.gContext.getResources().getString(R.string.hyzs_living_week_rank_change, strBecome, rankLabel(data.iRank));
            } else {
                content = "";
            }
        }

        // An empty phrase is logged through L.error and passed to ArkUtils.crashIfDebug, and the
        // line renders as empty.
        if (FP.isTextEmpty(content)) {
            L.error("ContributionChangeMessage", "content is empty, msg:%s", data);
            ArkUtils.crashIfDebug("content is empty, msg:%s", data);
            return new SpannableStringBuilder("");
        }
        //UserName and identification
        SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        // The noble icon is sized avatarSizeMedium, or avatarSizeSmall when state.smallText is
        // set. It is appended without a following space.
        boolean isNobleLevel = NobleResUtils.isNobleLevel(data.iNobleLevel);
        if (isNobleLevel) {
            Drawable drawable = MessageSpanUtils.getResDrawable(data.iNobleLevel);
            if (drawable != null) {
                int size = state.smallText ? MessageItem.avatarSizeSmall : MessageItem.avatarSizeMedium;
                MessageSpanUtils.scaleDrawable(drawable, size, size);
            }
            final SpannableString ss = new SpannableString("icon");
            ss.setSpan(new DrawableSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mBuilder.append(ss);
        }
        String nick = MessageSpanUtils.abbreviate(data.sNickName);

        // Unlike the entry messages, the nickname here is neither clickable nor bold.
        final SpannableString nickSpan = new SpannableString(nick);
        nickSpan.setSpan(new ForegroundColorSpan(getColorFor(NobleResUtils.isNobleLevel(data.iNobleLevel), state.selfMessage)),
                0, nick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBuilder.append(nickSpan);

        //Content
        final SpannableString contentSpan = new SpannableString(content);
        // The whole phrase takes one colour, with a translucent variant for the user's own
        // message.
        contentSpan.setSpan(new ForegroundColorSpan(state.selfMessage ? MessageSpanUtils.colorSkyBlueAltTranslucent : MessageSpanUtils.colorSkyBlueAlt),
                0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBuilder.append(contentSpan);
        return mBuilder;
    }

}
