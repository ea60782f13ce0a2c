/*
 * Builds the message-board line announcing that a user opened or renewed a guardianship. The line
 * is a guardian badge image chosen by iLevel, the guardian nickname in the name color, a space,
 * and an uncolored-by-name tail in a fixed ARGB color. None of the parts are clickable.
 */
package com.duowan.live.live.living.messageboard.newboard.messageitem;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.duowan.HUYA.GuardianPresenterInfoNotice;
import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.common.widget.VerticalImageSpan;
import com.duowan.live.live.living.messageboard.newboard.helper.MessageBindHelper;

public class GuardianPromotionMessage extends BaseTextMessage<GuardianPresenterInfoNotice> {

    public GuardianPromotionMessage(GuardianPresenterInfoNotice message) {
        super(false, message);
    }

    @Override
    protected SpannableStringBuilder getShowText(GuardianPresenterInfoNotice message) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // The badge is added unconditionally and keeps the bounds the helper gave it; there is no
        // level check or resize as in the noble lines.
        Drawable nobleIcon = MessageBindHelper.getGuardianIconDrawable(message.iLevel);
        SpannableString imageSp = new SpannableString("icon");
        VerticalImageSpan span = new VerticalImageSpan(nobleIcon, ImageSpan.ALIGN_BOTTOM);
        imageSp.setSpan(span, 0, "icon".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(imageSp);

        String nickName = MessageBindHelper.validNick(message.sGuardianNick);
        SpannableString spannableString = new SpannableString(nickName);
        ForegroundColorSpan nickSpan = new ForegroundColorSpan(MessageBindHelper.COLOR_NAME);
        spannableString.setSpan(nickSpan, 0, nickName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(spannableString);

        ssb.append(" ");

        // A non-zero iLastLevel selects the renewals string, and zero selects open.
        String content = BaseApp.gContext.getString(message.iLastLevel != 0 ? R.string.renewals : R.string.open);
        // iOpenDays is divided by 30 using integer division, so 95 days shows 3 and 29 days shows
        // 0; the number follows a fixed literal.
        content = content + "守护 * " + message.iOpenDays / 30;
        SpannableString spannableString1 = new SpannableString(content);
        ForegroundColorSpan color2 = new ForegroundColorSpan(0xFFC3B5FF);
        spannableString1.setSpan(color2, 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ssb.append(spannableString1);
        return ssb;
    }
}
