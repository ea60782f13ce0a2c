/*
 * Builds the board line for an AwardUser as three bold segments. The nick is shown in the name
 * colour, then a space and the localized got-gift string in white, then a space and the prize name
 * in orange. The isSystem flag is false, so the animated view places the text BELOW.
 */
package com.duowan.live.live.living.messageboard.newboard.messageitem;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.duowan.HUYA.AwardUser;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.live.living.messageboard.newboard.helper.MessageBindHelper;

public class CangbaotuMessage extends BaseTextMessage<AwardUser> {

    public CangbaotuMessage(AwardUser awardUser) {
        super(false,awardUser);
    }

    @Override
    protected SpannableStringBuilder getShowText(AwardUser awardUser) {
        // nick
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // MessageBindHelper.validNick normalizes the nick before its length is used for span
        // ranges.
        String nick = MessageBindHelper.validNick(awardUser.sUserNick);
        SpannableString nickSpannSring = new SpannableString(nick);
        // The colour span is inclusive-exclusive and the bold span inclusive-inclusive. These
        // flags only matter if text is later inserted at a span edge.
        nickSpannSring.setSpan(new ForegroundColorSpan(MessageBindHelper.COLOR_NAME), 0, nick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        nickSpannSring.setSpan(new StyleSpan(Typeface.BOLD), 0, nick.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(nickSpannSring);

        String got = " " + BaseApp.gContext.getString(R.string.got_gift);
        SpannableString gotSpannSring = new SpannableString(got);
        gotSpannSring.setSpan(new ForegroundColorSpan(0xffffffff), 0, got.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        gotSpannSring.setSpan(new StyleSpan(Typeface.BOLD), 0, got.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(gotSpannSring);

        // The prize name joins by string concatenation, so a null sPrizeName shows as "null".
        String scoreStr = " "+awardUser.sPrizeName ;
        SpannableString scoreSpannSring = new SpannableString(scoreStr);
        scoreSpannSring.setSpan(new ForegroundColorSpan(0xfffda127), 0, scoreStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        scoreSpannSring.setSpan(new StyleSpan(Typeface.BOLD), 0, scoreStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(scoreSpannSring);
        return builder;
    }

}
