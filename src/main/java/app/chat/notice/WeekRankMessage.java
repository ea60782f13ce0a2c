/*
 * Builds a weekly-rank line: the nickname, truncated to 9, in one color, a space, then a sentence
 * in a second color. The sentence comes from one of two format resources, filled with a type
 * message and a rank label. rankMessage picks the general, love or hate message by type. rankLabel
 * turns the rank into a top-place or before-N label. rankFormatRes picks the format by rank.
 */
package app.chat.notice;

import android.text.SpannableStringBuilder;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.messageboard.utils.SpanTextUtils;

public class WeekRankMessage extends SingleMessageItem {
    /**
     * Read once at class load from ArkValue.gContext, so the context must be ready before first
     * use, and the strings keep the locale in effect at that time.
     */
    public final static String WEEK_RANK_MESSAGE = ArkValue.gContext.getResources().getString(R.string.hyzs_voice_chat_week_rank_msg);
    public final static String LOVE_WEEK_RANK_MESSAGE = ArkValue.gContext.getResources().getString(R.string.hyzs_voice_chat_love_week_rank_msg);
    public final static String HATE_WEEK_RANK_MESSAGE = ArkValue.gContext.getResources().getString(R.string.hyzs_voice_chat_hate_week_rank_msg);

    public final String nickname;
    public final int rank;
    public final int type;


    public WeekRankMessage(String nickname, int rank, int type) {
        // Truncation happens once at construction, so buildText only ever sees the shortened name.
        this.nickname = StringUtils2.truncate(nickname, 9);
        this.rank = rank;
        this.type = type;
    }

    @Override
    public CharSequence buildText(BindState state) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(SpanTextUtils.colorText(nickname, (state.selfMessage ? -855662080 : -24064)));
        builder.append(" ");
        // The chosen format gets the type message first and the rank label second.
        builder.append(SpanTextUtils.colorText(ArkValue.gContext.getString(rankFormatRes(rank), rankMessage(type), rankLabel(rank)), state.selfMessage ? -865413633 : -9775617));
        return builder;
    }

    /**
     * Ranks 1 to 3 name the place in the top label; 4 to 10 give a before label with 10, 11 to 30
     * with 30, 31 to 50 with 50. Ranks above 50 give "", and ranks of 0 or below fall into the 10
     * case.
     */
    public static String rankLabel(int rank) {
        if (rank == 1) {
            return ArkValue.gContext.getResources().getString(R.string.hyzs_week_rank_top_label, ArkValue.gContext.getResources().getString(R.string.hyzs_one));
        } else if (rank == 2) {
            return ArkValue.gContext.getResources().getString(R.string.hyzs_week_rank_top_label, ArkValue.gContext.getResources().getString(R.string.hyzs_two));
        } else if (rank == 3) {
            return ArkValue.gContext.getResources().getString(R.string.hyzs_week_rank_top_label, ArkValue.gContext.getResources().getString(R.string.hyzs_three));
        } else if (rank <= 10) {
            return ArkValue.gContext.getResources().getString(R.string.hyzs_week_rank_before_label, 10);
        } else if (rank <= 30) {
            return ArkValue.gContext.getResources().getString(R.string.hyzs_week_rank_before_label, 30);
        } else if (rank <= 50) {
            return ArkValue.gContext.getResources().getString(R.string.hyzs_week_rank_before_label, 50);
        }
        return "";
    }

    public final String rankMessage(int type) {
        switch (type) {
            case 1:
                return LOVE_WEEK_RANK_MESSAGE;
            case 2:
                return HATE_WEEK_RANK_MESSAGE;
            // Type 0 and every unknown type fall back to the general message.
            case 0:
            default:
                return WEEK_RANK_MESSAGE;
        }
    }

    public final int rankFormatRes(int rank) {
        // Ranks of 3 or below, zero and negatives included, use the voice-chat format; all higher
        // ranks use the enter format.
        if (rank <= 3) {
            return R.string.hyzs_voice_chat_week_rank_format;
        }
        return R.string.hyzs_enter_week_rank_format;
    }
}
