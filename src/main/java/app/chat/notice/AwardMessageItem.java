/*
 * Builds the single styled line shown in the message list when a user wins a prize: the
 * abbreviated nick, a localized verb, then the prize name, each bold and in its own color.
 * UserMessageItem's plain binding path calls buildContent and sets the result on the row's text
 * view. buildNameText returns null because this item has no separate name line. Colors depend on
 * BindState.selfMessage, so the caller must fill that flag before binding.
 */
package app.chat.notice;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.duowan.HUYA.AwardUser;
import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import app.message.board.MessageSpanUtils;

public class AwardMessageItem extends UserMessageItem<AwardUser> {

    /**
     * avatarMode false selects the plain list layout and left gravity in the base binding.
     */
    public AwardMessageItem(AwardUser awardUser) {
        super(false, awardUser);
    }

    @Override
    public CharSequence buildNameText(BindState state) {
        return null;
    }

    @Override
    public SpannableStringBuilder buildContent(BindState state) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 用户名
        String nick = MessageSpanUtils.abbreviate(data.sUserNick);
        SpannableString nickSpan = new SpannableString(nick);
        // The nick color comes from the non-noble branch of getColorFor, chosen by whether this is
        // the viewer's own message.
        int color = getColorFor(false, state.selfMessage);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        nickSpan.setSpan(colorSpan, 0, nick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        nickSpan.setSpan(boldSpan, 0, nick.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(nickSpan);

        // 动词，得到XXX
        String verb = " " + ArkValue.gContext.getString(R.string.hyzs_got_gift);
        SpannableString actionSpan = new SpannableString(verb);
        ForegroundColorSpan actionColorSpan = new ForegroundColorSpan(
                state.selfMessage ? 0xccffffff : 0xffffffff);
        actionSpan.setSpan(actionColorSpan, 0, verb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan actionBoldSpan = new StyleSpan(Typeface.BOLD);
        actionSpan.setSpan(actionBoldSpan, 0, verb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(actionSpan);

        // 奖品名
        String prizeName = " " + data.sPrizeName;
        SpannableString prizeSpan = new SpannableString(prizeName);
        ForegroundColorSpan prizeColorSpan = new ForegroundColorSpan(
                state.selfMessage ? 0xccfda127 : 0xfffda127);
        prizeSpan.setSpan(prizeColorSpan, 0, prizeName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan prizeBoldSpan = new StyleSpan(Typeface.BOLD);
        prizeSpan.setSpan(prizeBoldSpan, 0, prizeName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append(prizeSpan);
        return builder;
    }
}
