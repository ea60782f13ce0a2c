/*
 * Builds the gift line shown beside the sender's header. It appends, in order, the send phrase
 * with the receiver and gift names in SEND_COLOR, the gift's small icon when PropsMgr has one, and
 * the gift count in bold COUNT_COLOR. All parts go into one SpannableStringBuilder.
 */
package com.duowan.live.live.living.voicechat.message.item;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.duowan.live.common.EllipSize;
import com.duowan.live.common.widget.VerticalImageSpan;
import com.duowan.live.live.living.voicechat.message.model.GiftData;
import com.duowan.live.one.module.props.PropsMgr;

import java.util.Locale;

public class GiftMessage extends BaseUserMessage {
    private static final String TAG = "GiftMessage";
    private static final int SEND_COLOR = 0xffffabbe;
    private static final int COUNT_COLOR = 0xffffccd8;

    private final GiftData mGiftData;

    public GiftMessage(GiftData giftData) {
        super(giftData);
        mGiftData = giftData;
    }

    @Override
    protected CharSequence getMessageCharSequence() {
        SpannableStringBuilder sp = new SpannableStringBuilder();

        // The receiver name is shortened with EllipSize at 9 and written back into mGiftData, so
        // the data object holds the shortened value from then on.
        mGiftData.receiverName = EllipSize.ellipsize(mGiftData.receiverName, 9);
        String normal = String.format(Locale.US, "%s %s %s", "送给", mGiftData.receiverName,
                mGiftData.giftName);
        SpannableString normalSpan = new SpannableString(normal);
        normalSpan.setSpan(new ForegroundColorSpan(SEND_COLOR), 0, normal.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.append(normalSpan);

        Drawable draw = PropsMgr.instance().getSmallPropDraw(mGiftData.giftId);
        // With no drawable for this gift id, the icon is left out and the count follows the gift
        // name directly.
        if (draw != null) {
            String iconStr = String.format(Locale.US, "gift_icon_%d", mGiftData.giftId);
            SpannableString iconSpan = new SpannableString(iconStr);
            iconSpan.setSpan(new VerticalImageSpan(draw, 0), 0, iconStr.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.append(iconSpan);
        }

        // A count of 3 becomes "3", colored and bolded across its full length.
        String count = String.valueOf(mGiftData.giftCount);
        SpannableString countSpan = new SpannableString(count);
        countSpan.setSpan(new ForegroundColorSpan(COUNT_COLOR), 0, count.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        countSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, count.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.append(countSpan);

        return sp;
    }
}
