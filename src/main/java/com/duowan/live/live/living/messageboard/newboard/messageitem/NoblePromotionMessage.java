/*
 * Builds the message-board line announcing a noble opening or renewal from a NobleBase. The line
 * has a 26dp square noble badge when the level counts as noble, the nickname in the name color, a
 * space, and a tail in a fixed ARGB color. None of the parts are clickable.
 */
package com.duowan.live.live.living.messageboard.newboard.messageitem;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.duowan.HUYA.NobleBase;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.R;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.widget.VerticalImageSpan;
import com.duowan.live.live.living.messageboard.newboard.helper.MessageBindHelper;

public class NoblePromotionMessage extends BaseTextMessage<NobleBase> {

    public NoblePromotionMessage(NobleBase message) {
        super(false, message);
    }

    @Override
    protected SpannableStringBuilder getShowText(NobleBase message) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        if (NobleUtil.isNoble(message.iLevel)) {
            Drawable nobleIcon = MessageBindHelper.getNobleIconDrawable(message.iLevel);
            // Both sides are 26dp converted to pixels; when the helper returns null, bounds are
            // skipped but the image span is still built.
            int dimension = DensityUtil.dip2px(BaseApp.gContext, 26);
            int width = DensityUtil.dip2px(BaseApp.gContext, 26);
            if (null != nobleIcon) {
                nobleIcon.setBounds(0, 0, width, dimension);
            }

            SpannableString imageSp = new SpannableString("icon");
            VerticalImageSpan span = new VerticalImageSpan(nobleIcon, ImageSpan.ALIGN_BOTTOM);
            imageSp.setSpan(span, 0, "icon".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(imageSp);
        }

        String nickName = MessageBindHelper.validNick(message.sNickName);
        SpannableString spannableString = new SpannableString(nickName);
        ForegroundColorSpan nickSpan = new ForegroundColorSpan(MessageBindHelper.COLOR_NAME);
        spannableString.setSpan(nickSpan, 0, nickName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(spannableString);

        ssb.append(" ");

        // An iOpenFlag of 1 uses the become-level text with the noble name, and 2 uses the
        // renew-level text with the name and iMonths; any other value leaves content empty, so the
        // line ends with the nickname and a space.
        String content = "";
        if (message.iOpenFlag == 1) {
            content = BaseApp.gContext.getResources().getString(R.string.living_noble_become_level, message.sName);
        } else if (message.iOpenFlag == 2) {
            content = BaseApp.gContext.getResources().getString(R.string.living_noble_renew_level, message.sName, message.iMonths);
        }

        SpannableString spannableString1 = new SpannableString(content);
        ForegroundColorSpan color2 = new ForegroundColorSpan(0xFFC3B5FF);
        spannableString1.setSpan(color2, 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ssb.append(spannableString1);
        return ssb;
    }

}
