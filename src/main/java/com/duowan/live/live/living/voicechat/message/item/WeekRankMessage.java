/*
 * Produces the single-line chat text that announces a user's weekly rank: the nickname in one
 * color, a space, then a rank sentence in another color. The nickname is shortened once in the
 * constructor. The sentence is read from string resources through the app context each time the
 * text is built.
 */
package com.duowan.live.live.living.voicechat.message.item;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.EllipSize;

public class WeekRankMessage extends BaseSingleMessage {

    private static final String TAG = "WeekRankMessage";
    private final String mNick;
    private final int mRank;
    private static final int NICK_COLOR = 0xFFFDA100;
    private static final int MESSAGE_COLOR = 0xFF68CDF7;

    public WeekRankMessage(String nick, int rank) {
        mNick = EllipSize.ellipsize(nick, 9);
        mRank = rank;
    }

    /**
     * Ranks 1, 2 and 3 use the top label with the matching word. Ranks 4 to 10, 11 to 30 and 31 to
     * 50 use the before label with 10, 30 or 50, and anything above 50 yields an empty string. For
     * example, 17 gives the before label with 30, and ranks of zero or below fall into the 10
     * bucket.
     */
    private static String rankLabel(int rank) {
        return rank == 1 ? BaseApp.gContext.getResources().getString(R.string.week_rank_top_label, BaseApp.gContext.getResources().getString(R.string.one)) :
                rank == 2 ? BaseApp.gContext.getResources().getString(R.string.week_rank_top_label, BaseApp.gContext.getResources().getString(R.string.two)) :
                        rank == 3 ? BaseApp.gContext.getResources().getString(R.string.week_rank_top_label, BaseApp.gContext.getResources().getString(R.string.three)) :
                                rank <= 10 ? BaseApp.gContext.getResources().getString(R.string.week_rank_before_label, 10) :
                                        rank <= 30 ? BaseApp.gContext.getResources().getString(R.string.week_rank_before_label, 30) :
                                                rank <= 50 ? BaseApp.gContext.getResources().getString(R.string.week_rank_before_label, 50) : "";
    }

    @Override
    protected CharSequence getMessageCharSequence() {
        SpannableStringBuilder span = new SpannableStringBuilder();

        SpannableString name = UiCommon.messageSpan(mNick, NICK_COLOR);
        span.append(name);
        span.append(" ");

        // Ranks up to 3, including zero and below, pick the become format; all others pick the
        // enter format.
        int pattern = mRank <= 3 ? R.string.become_week_rank_format : R.string.enter_week_rank_format;
        String content = BaseApp.gContext.getString(pattern, rankLabel(mRank));
        SpannableString rank = UiCommon.messageSpan(content, MESSAGE_COLOR);
        span.append(rank);

        return span;
    }
}
