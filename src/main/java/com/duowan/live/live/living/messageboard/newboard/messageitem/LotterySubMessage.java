/*
 * Builds the line for a gift sent together with a lottery result. In order, it appends the sender
 * nickname, the send-gift wording with the gift name, the gift icon, and the count, followed by
 * the lottery wording, prize name and prize count when the lottery prop is known. All gift data
 * comes from the PropsMgr singleton by item type, and no part of the line is clickable.
 */
package com.duowan.live.live.living.messageboard.newboard.messageitem;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.duowan.HUYA.ItemLotterySubNotice;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.live.common.EllipSize;
import com.duowan.live.common.widget.VerticalImageSpan;
import com.duowan.live.live.living.messageboard.newboard.helper.MessageBindHelper;
import com.duowan.live.one.module.props.PropsMgr;
import com.duowan.live.one.module.props.prop.PropItem;

import java.util.Locale;

public class LotterySubMessage extends BaseTextMessage<ItemLotterySubNotice> {

    private static final String TAG = "LotterySubMessage";

    private static final float DEFAULT_ICON_SIZE = 20.0f;
    private static final int NICK_NAME_COUNT = 7;

    public LotterySubMessage(ItemLotterySubNotice message) {
        super(false, message);
    }

    @Override
    protected SpannableStringBuilder getShowText(ItemLotterySubNotice message) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        PropsMgr propsMgr = PropsMgr.instance();
        // A missing item only logs a warning; the gift name then becomes empty and the line is
        // still built.
        PropItem item = propsMgr.getPropsItemById(message.iItemType);
        if (item == null) {
            L.warn(TAG, "propItemWithoutRes is null");
        }
        // The nickname is shortened through EllipSize to NICK_NAME_COUNT (7) before it is colored.
        builder.append(MessageBindHelper.getSpannableText(MessageBindHelper.COLOR_NAME, EllipSize.ellipsize(message.sSenderNick, NICK_NAME_COUNT)));
        builder.append(MessageBindHelper.getSpannableText(MessageBindHelper.COLOR_GIFT_TEXT, String.format(Locale.US, "%s%s", MessageBindHelper.SEND_GIFT,
                item != null ? item.getName() : "")));

        // The icon is requested at 20dp converted to pixels; when none comes back, the icon is
        // skipped and the count follows the gift name directly.
        Drawable d = propsMgr.getSmallPropDraw(message.iItemType,
                DensityUtil.dip2px(BaseApp.gContext, DEFAULT_ICON_SIZE));
        if (d != null) {
            // The placeholder text is keyed by item type, e.g. type 12 gives "gift_icon_12", and
            // the image span covers all of it.
            String giftIconKey = String.format(Locale.US, "gift_icon_%d", message.iItemType);
            SpannableString iconSpan = new SpannableString(giftIconKey);
            VerticalImageSpan span = new VerticalImageSpan(d, ImageSpan.ALIGN_BOTTOM);
            iconSpan.setSpan(span, 0, giftIconKey.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(iconSpan);
        }
        // The count is appended without any span, so it takes the text view's default style.
        builder.append(String.valueOf(message.iItemCount));
        PropItem lotteryItem = propsMgr.getProp(message.iLotteryItemType, true);
        if (lotteryItem != null) {
            builder.append(MessageBindHelper.getSpannableText(MessageBindHelper.COLOR_GIFT_TEXT, MessageBindHelper.LOTTERY_GIFT_STR));
            builder.append(" ");
            builder.append(MessageBindHelper.getSpannableText(MessageBindHelper.COLOR_NAME, lotteryItem.getName()));
            builder.append(" ");
            // A prize count of zero renders as empty text rather than "0".
            builder.append(MessageBindHelper.getSpannableText(MessageBindHelper.COLOR_GIFT_TEXT, message.iLotteryItemCount == 0 ? "" : String.valueOf(message.iLotteryItemCount)));
        }
        return builder;
    }
}
