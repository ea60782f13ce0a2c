/*
 * Builds the line for a prop gifted to the presenter from a SendItemSubBroadcastPacket. The packet
 * is paired with an hasCd flag in PropMessageData, and that flag decides whether a combo suffix is
 * added. The line has an optional 26dp noble badge, a bold clickable sender nickname, the gift
 * wording with the prop name and count, and then the combo part.
 */
package com.duowan.live.live.living.messageboard.newboard.messageitem;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.duowan.HUYA.SendItemSubBroadcastPacket;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.live.common.NobleUtil;
import com.duowan.live.common.widget.VerticalImageSpan;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.messageboard.newboard.helper.MessageBindHelper;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;

import java.util.Locale;

public class PropMessage extends BaseTextMessage<PropMessage.PropMessageData> {

    /**
     * The packet and the flag travel together as the single payload handed to the base class.
     */
    public PropMessage(SendItemSubBroadcastPacket message, boolean hasCd) {
        super(false, new PropMessageData(message, hasCd));
    }

    @Override
    protected SpannableStringBuilder getShowText(PropMessageData data) {
        final SendItemSubBroadcastPacket message = data.message;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        final int nobleLevel = message.iNobleLevel;
        if (NobleUtil.isNoble(nobleLevel)) {
            Drawable nobleIcon = MessageBindHelper.getNobleIconDrawable(nobleLevel);
            int dimension = DensityUtil.dip2px(BaseApp.gContext, 26);
            int width = DensityUtil.dip2px(BaseApp.gContext, 26);
            if (null != nobleIcon) {
                nobleIcon.setBounds(0, 0, width, dimension);
            }

            SpannableString imageSp = new SpannableString("icon");
            VerticalImageSpan span = new VerticalImageSpan(nobleIcon, ImageSpan.ALIGN_BOTTOM);
            imageSp.setSpan(span, 0, "icon".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            builder.append(imageSp);
        }

        // The sender nickname is used as given, not passed through validNick as in the other
        // lines.
        SpannableString spannableString = new SpannableString(message.sSenderNick);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // keep the paint as is: no underline, no link color
            }

            @Override
            public void onClick(View widget) {
                // The event carries the sender icon number as a string, where the enter lines pass
                // an empty string.
                ArkUtils.call(new LiveEvent.ShowUserInfo(message.lSenderUid, message.sSenderNick,
                        String.valueOf(message.iSenderIcon), nobleLevel));
            }
        };
        spannableString.setSpan(clickableSpan, 0, message.sSenderNick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan nickSpan = new ForegroundColorSpan(MessageBindHelper.COLOR_NAME);
        spannableString.setSpan(nickSpan, 0, message.sSenderNick.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, message.sSenderNick.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        builder.append(spannableString);

        PropItem propItem = PropsMgr.instance().getProp(message.iItemType, true);
        // The prop name is used when known; otherwise the numeric item type is printed through %s.
        // For example, an unknown type 20 with count 3 gives the wording followed by "20 3".
        String str = String.format(Locale.US, "%s %s %d", MessageBindHelper.PROPOS_TO_PRESENTER,
                propItem == null ? data.message.iItemType : propItem.getName(), message.iItemCount);

        builder.append(MessageBindHelper.getSpannableText(MessageBindHelper.COLOR_GIFT_TEXT, str));

        if (data.hasCd) {
            // The combo text is built only when hasCd is set; a group of 1 or fewer yields empty
            // text, while group 5 gives two spaces, "5", then BATTER.
            String s = message.iItemGroup > 1 ? String.format(Locale.US, "  %d%s",
                    message.iItemGroup, MessageBindHelper.BATTER) : "";

            builder.append(MessageBindHelper.getSpannableText(MessageBindHelper.COLOR_GIFT_BATTER, s));
        }
        return builder;
    }

    /**
     * An immutable pair: both fields are final and are set only in the constructor.
     */
    static final class PropMessageData {
        final SendItemSubBroadcastPacket message;
        final boolean hasCd;

        public PropMessageData(SendItemSubBroadcastPacket message, boolean hasCd) {
            this.message = message;
            this.hasCd = hasCd;
        }
    }
}
