/*
 * Turns an hourly-rank result into a chat line. The line holds a truncated bold nickname, a title
 * phrase chosen from the rank data, and the bean count. getTitleRes and isRankSizeOne read the
 * same HourRankData, so the chosen title and whether the beans appear stay consistent.
 */
package app.chat.notice;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.live.utils.StringUtils2;

import app.message.board.MessageSpanUtils;

public class HourRankMessage extends UserMessageItem<HourRankMessage.HourRankData> {
    public HourRankMessage(boolean systemMessage, HourRankData data) {
        super(systemMessage, data);
    }

    @Nullable
    @Override
    public CharSequence buildNameText(MessageItem.BindState state) {
        // An empty, non-null name leaves the whole message to the content text.
        return "";
    }

    public final
    @StringRes
    int getTitleRes() {
        // The order of checks matters: "not in the top rank" wins first, then a single-entry
        // ranking, then first place. For example, inTopRank with rankSize 3 and rank 1 gives the
        // first-place text, while rank 2 gives the general text.
        if (!data.inTopRank) {
            return R.string.hyzs_hour_rank_none_text;
        } else if (data.rankSize == 1) {
            return R.string.hyzs_hour_rank_only_text;
        } else if (data.rank == 1) {
            return R.string.hyzs_hour_rank_first_text;
        } else {
            return R.string.hyzs_hour_rank_text;
        }
    }

    @Override
    public SpannableStringBuilder buildContent(MessageItem.BindState state) {
        L.info("HourRankMessage", "rank:%d,rankSize:%d,beans:%d,isInTopRank:" + data.inTopRank, data.rank, data.rankSize, data.beans);
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String beanText = String.valueOf(data.beans);
        // The nickname goes through StringUtils2.truncate with a limit of 7 before it is styled.
        String limitNickname = StringUtils2.truncate(data.nickname, 7);

        int titleRes = getTitleRes();
        SpannableString nameSpan = new SpannableString(limitNickname);
        nameSpan.setSpan(new ForegroundColorSpan(MessageSpanUtils.colorLightYellow), 0, limitNickname.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        nameSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, limitNickname.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.append(nameSpan);
        ssb.append(" ");
        // getText keeps any styling in the string resource; the whole phrase is then painted
        // opaque white.
        CharSequence message = ArkValue.gContext.getText(titleRes);
        SpannableString messageSpan = new SpannableString(message);
        messageSpan.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, message.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(messageSpan);
        ssb.append(" ");

        // When the entry is the only one ranked, the bean count is left out and the line ends with
        // the trailing space.
        if (!isRankSizeOne()) {
            SpannableString beanSpan = new SpannableString(beanText);
            beanSpan.setSpan(new ForegroundColorSpan(MessageSpanUtils.colorLightYellow), 0, beanText.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.append(beanSpan);
        }
        return ssb;
    }

    public final boolean isRankSizeOne() {
        return data.inTopRank && data.rankSize == 1;
    }

    /**
     * Mutable holder filled by the caller. rank and rankSize only affect the title when inTopRank
     * is true.
     */
    public static class HourRankData {
        public String nickname;
        public long beans;
        public boolean inTopRank;
        public int rank;
        public int rankSize;
    }
}
