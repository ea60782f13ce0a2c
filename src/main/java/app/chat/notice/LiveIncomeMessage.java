/*
 * Renders a live-income notice from LiveIncomeInfo. The line is a leading space, the abbreviated
 * nickname, a space, then the operation type and item description joined with no separator. Amber
 * color and bold style are applied, and MessageSpanUtils.loadImageSpan places the item icon over
 * the first character. buildNameText and buildContent run the same steps, so both return the same
 * text.
 */
package app.chat.notice;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.duowan.HUYA.LiveIncomeInfo;

import app.message.board.MessageSpanUtils;

public class LiveIncomeMessage extends UserMessageItem<LiveIncomeInfo> {

    public LiveIncomeMessage(boolean clickable, LiveIncomeInfo data) {
        super(clickable, data);
    }

    @Override
    public CharSequence buildNameText(BindState state) {
        // Null data yields null text instead of throwing.
        if (data == null) return null;
        String nickname = MessageSpanUtils.abbreviate(data.tUserInfo.sNick);
        // Example: nickname "Ann", op type "sent", item "Rose" gives " Ann sentRose"; the space at
        // index 0 is the slot for the icon.
        String s = " " + nickname + " " + String.format("%s%s", data.sOpType, data.sItemDesc);
        SpannableString spannable = new SpannableString(s);
        // Both color spans use offsets from the abbreviated name; with "Ann" they cover 1..3 and
        // 3..13, together running from index 1 to the end.
        spannable.setSpan(new ForegroundColorSpan(MessageSpanUtils.colorAmber), 1, nickname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(MessageSpanUtils.colorAmber), nickname.length(), s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Bold covers the whole string, including the icon slot at index 0.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
        // The 0 and 1 arguments line up with the single leading space at index 0.
        MessageSpanUtils.loadImageSpan(state.contentView, data.sItemIcon, builder, MessageItem.iconSizeSmall, 0, 1);
        return builder;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public SpannableStringBuilder buildContent(BindState state) {
        if (data == null) return null;
        String nickname = MessageSpanUtils.abbreviate(data.tUserInfo.sNick);
        String s = " " + nickname + " " + String.format("%s%s", data.sOpType, data.sItemDesc);
        SpannableString spannable = new SpannableString(s);
        spannable.setSpan(new ForegroundColorSpan(MessageSpanUtils.colorAmber), 1, nickname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(MessageSpanUtils.colorAmber), nickname.length(), s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder(spannable);
        MessageSpanUtils.loadImageSpan(state.contentView, data.sItemIcon, builder, MessageItem.iconSizeSmall, 0, 1);
        return builder;
    }
}
