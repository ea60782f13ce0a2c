/*
 * Builds a one-line notice of a user's place on a weekly rank list: the nickname in NICK_COLOR,
 * then a formatted message in MESSAGE_COLOR that names the list and the place. The list name comes
 * from the rank type, and the format string and place label from the numeric rank. The three list
 * names are read from resources when the class is first loaded, so BaseApp.gContext must already
 * be set by then.
 */
package com.duowan.live.live.living.voicechat.message.item;

import android.text.SpannableStringBuilder;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;

public class RankMessage extends BaseSingleMessage {
    private static final String TAG = "RankMessage";
    private static final int NICK_COLOR = 0xffffa200;
    private static final int MESSAGE_COLOR = 0xff6ad5ff;

    private static final String WEEK_RANK = BaseApp.gContext.getResources().getString(R.string.voice_chat_week_rank);
    private static final String LOVE_RANK = BaseApp.gContext.getResources().getString(R.string.voice_chat_love_week_rank);
    private static final String HATE_RANK = BaseApp.gContext.getResources().getString(R.string.voice_chat_hate_week_rank);

    public static final int RANK_TYPE_DEFAULT_WEEK_RANK = 0;
    public static final int RANK_TYPE_DEFAULT_LOVE_WEEK_RANK = 1;
    public static final int RANK_TYPE_DEFAULT_HATE_WEEK_RANK = 2;

    private final String mNick;
    private final int mRank;
    private final int mRankType;

    public RankMessage(String nick, int rank, int type) {
        // The nickname is shortened with EllipSize at 9 once, at construction.
        mNick = EllipSize.ellipsize(nick, 9);
        mRank = rank;
        mRankType = type;
    }

    /**
     * Ranks 1 to 3 get the top label with the matching word from the resources; higher ranks use
     * the before label with the next bound, so 7 gives 10, 25 gives 30 and 31 gives 50; ranks
     * above 50 get an empty label. Zero and negative ranks fall into the bound-10 case.
     */
    private static String rankLabel(int rank) {
        if (rank == 1) {
            return BaseApp.gContext.getResources().getString(R.string.week_rank_top_label,
                    BaseApp.gContext.getResources().getString(R.string.one));
        }
        if (rank == 2) {
            return BaseApp.gContext.getResources().getString(R.string.week_rank_top_label,
                    BaseApp.gContext.getResources().getString(R.string.two));
        }
        if (rank == 3) {
            return BaseApp.gContext.getResources().getString(R.string.week_rank_top_label,
                    BaseApp.gContext.getResources().getString(R.string.three));
        }
        if (rank <= 10) {
            return BaseApp.gContext.getResources().getString(R.string.week_rank_before_label,
                    10);
        }
        if (rank <= 30) {
            return BaseApp.gContext.getResources().getString(R.string.week_rank_before_label,
                    30);
        }
        if (rank <= 50) {
            return BaseApp.gContext.getResources().getString(R.string.week_rank_before_label,
                    50);
        }
        return "";
    }

    @Override
    protected CharSequence getMessageCharSequence() {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(UiCommon.messageSpan(mNick, NICK_COLOR));
        sp.append(" ");

        // Both the format id and the label depend on mRank: rank 2 uses
        // voice_chat_week_rank_format with the top label, and rank 12 uses enter_week_rank_format
        // with bound 30.
        String message = BaseApp.gContext.getString(getWeekRankFormatStrId(mRank),
                getRankListName(mRankType), rankLabel(mRank));
        sp.append(UiCommon.messageSpan(message, MESSAGE_COLOR));

        return sp;
    }

    private int getWeekRankFormatStrId(int rank) {
        return rank <= 3 ? R.string.voice_chat_week_rank_format : R.string.enter_week_rank_format;
    }

    private String getRankListName(int type) {
        // Any type other than the three constants falls back to the week rank name.
        String rankName = WEEK_RANK;
        switch (type) {
            case RANK_TYPE_DEFAULT_WEEK_RANK:
                rankName = WEEK_RANK;
                break;
            case RANK_TYPE_DEFAULT_LOVE_WEEK_RANK:
                rankName = LOVE_RANK;
                break;
            case RANK_TYPE_DEFAULT_HATE_WEEK_RANK:
                rankName = HATE_RANK;
                break;
        }
        return rankName;
    }
}
