/*
 * Builds a lottery gift line shown beside the sender's header. It holds a send phrase naming the
 * receiver and the lottery prop, that prop's icon sized to 20dp, and its count. When the winning
 * item type resolves to a prop, the lottery text follows with the won item's name and count.
 * Colors are applied through MessageBindHelper.getSpannableText.
 */
package com.duowan.live.live.living.voicechat.message.item;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.live.common.widget.VerticalImageSpan;
import com.duowan.live.live.living.messageboard.newboard.helper.MessageBindHelper;
import com.duowan.live.live.living.voicechat.message.model.LotteryData;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;

import java.util.Locale;

public class LotterySubMessage extends BaseUserMessage {
    private static final String TAG = "LotterySubMessage";

    public static final int COLOR_GIFT_TEXT = 0xffffabbe;
    public static final int COLOR_LOTTERY_GIFT_TEXT = 0xfffbe99d;
    public static final int COLOR_LOTTERY_GIFT_COUNT_TEXT = 0xffffccd8;
    private static final float DEFAULT_ICON_SIZE = 20f;

    private final LotteryData mLotteryData;

    public LotterySubMessage(LotteryData data) {
        super(data);
        mLotteryData = data;
    }

    @Override
    protected CharSequence getMessageCharSequence() {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        PropsMgr propsMgr = PropsMgr.instance();

        PropItem propItemWithoutRes = propsMgr.getPropsItemById(mLotteryData.mLotteryItemType);
        // A missing prop is only logged; its name becomes an empty string so the line still
        // renders.
        if (propItemWithoutRes == null) {
            L.warn(TAG, "propItemWithoutRes is null");
        }
        // The format ends with a space so that an icon appended next is set apart from the prop
        // name.
        String normal = String.format(Locale.US, "%s %s %s ", MessageBindHelper.SEND_GIFT,
                mLotteryData.mGiftReceiverNick, propItemWithoutRes == null ? "" :
                        propItemWithoutRes.getName());
        sp.append(MessageBindHelper.getSpannableText(COLOR_GIFT_TEXT, normal));

        Drawable draw = propsMgr.getSmallPropDraw(mLotteryData.mLotteryItemType,
                DensityUtil.dip2px(BaseApp.gContext, DEFAULT_ICON_SIZE));
        if (draw != null) {
            String iconStr = String.format(Locale.US, "gift_icon_%d", mLotteryData.mLotteryItemType);
            SpannableString iconSpan = new SpannableString(iconStr);
            iconSpan.setSpan(new VerticalImageSpan(draw, 0), 0, iconStr.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.append(iconSpan);
        }

        // A count of zero or below is left out together with its leading space.
        if (mLotteryData.mLotteryItemCount > 0) {
            sp.append(" ");
            sp.append(MessageBindHelper.
                    getSpannableText(COLOR_LOTTERY_GIFT_COUNT_TEXT,
                            String.valueOf(mLotteryData.mLotteryItemCount)));
        }

        // When the winning prop cannot be resolved, the whole win section is omitted and the line
        // ends after the icon or count.
        PropItem lotteryItem = propsMgr.getProp(mLotteryData.mWinningItemType, true);
        if (lotteryItem != null) {
            sp.append(MessageBindHelper.getSpannableText(COLOR_GIFT_TEXT,
                    MessageBindHelper.LOTTERY_GIFT_STR));
            sp.append(" ");
            sp.append(MessageBindHelper.getSpannableText(COLOR_LOTTERY_GIFT_TEXT, lotteryItem.getName()));
            // The win count appears only when positive; for example, mWinningNum 5 appends " 5" in
            // the count color.
            if (mLotteryData.mWinningNum > 0) {
                sp.append(" ");
                sp.append(MessageBindHelper.
                        getSpannableText(COLOR_LOTTERY_GIFT_COUNT_TEXT,
                                String.valueOf(mLotteryData.mWinningNum)));
            }
        }
        return sp;
    }
}
