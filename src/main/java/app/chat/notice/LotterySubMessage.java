/*
 * Describes a gift that won a lottery prize, for a chat line. It can be built from an
 * ItemLotterySubNotice, or from a StatusInfo whose generic fields carry the same values.
 * buildNameText reads whichever source is present and writes the sender, gift name, gift icon,
 * count and prize. buildContent reads only the notice and adds noble-aware nickname coloring and
 * scaled icons. Both look up gift names and drawables through the PropsManager singleton and leave
 * a piece out when its lookup returns null.
 */
package app.chat.notice;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import androidx.annotation.Nullable;

import com.duowan.HUYA.ItemLotterySubNotice;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.common.utils.NobleResUtils;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.mtp.utils.DensityUtil;

import app.bean.StatusInfo;
import app.message.board.MessageSpanUtils;
import gift.GiftProp;
import app.props.PropsManager;
import emoticon.DrawableSpan;

import java.util.Locale;

public class LotterySubMessage extends UserMessageItem<ItemLotterySubNotice> {

    /**
     * Non-null only when the StatusInfo constructor is used; buildNameText uses it to decide which
     * source to read.
     */
    public final StatusInfo lotteryData;

    public LotterySubMessage(StatusInfo lotteryData) {
        super(lotteryData);
        this.lotteryData = lotteryData;
    }

    public LotterySubMessage(ItemLotterySubNotice data) {
        super(false, data);
        lotteryData = null;
    }

    @Nullable
    @Override
    public CharSequence buildNameText(MessageItem.BindState state) {
        int giftId;
        int giftCount;
        int lotteryGiftId;
        int lotteryGiftCount;
        String nick;
        // The StatusInfo fields are reused by position: minValue is the gift id, maxValue its
        // count, precision the prize id, step the prize count, and text the sender nickname.
        if (lotteryData != null) {
            giftId = lotteryData.minValue;
            giftCount = lotteryData.maxValue;
            lotteryGiftId = lotteryData.precision;
            lotteryGiftCount = lotteryData.step;
            nick = lotteryData.text;
        } else {
            giftId = data.iItemType;
            giftCount = data.iItemCount;
            lotteryGiftId = data.iLotteryItemType;
            lotteryGiftCount = data.iLotteryItemCount;
            nick = data.sPidNick;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        PropsManager propsManager = PropsManager.getInstance();
        GiftProp propItem = propsManager.getLivingPropItem(giftId);
        if (propItem == null) {
            L.warn("LotterySubMessage", "propItemWithoutRes is null");
        }

        // When the gift is unknown, its name becomes an empty string, but the format still emits
        // the surrounding spaces.
        ssb.append(MessageSpanUtils.colorTextBold(0xFFFFABBE, String.format(Locale.US, "%s %s %s ",
                MessageSpanUtils.textSendGift, nick, propItem == null ? "" : propItem.getName())));

        // The icon is requested at 20 dp, converted to pixels for the current display.
        Drawable d = propsManager.getSizedPropDrawable(giftId, DensityUtil.dpToPx(ArkValue.gContext, 20));
        if (d != null) {
            // The placeholder text includes the gift id, for example "gift_icon_12", and the
            // DrawableSpan covers its full length.
            String iconStr = String.format(Locale.US, "gift_icon_%d", giftId);
            SpannableString icon = new SpannableString(iconStr);
            icon.setSpan(new DrawableSpan(d, 0), 0, iconStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(icon);
        }

        // A count of zero or less is omitted together with its leading space.
        if (giftCount > 0) {
            ssb.append(" ");
            ssb.append(MessageSpanUtils.colorTextBold(0xFFFFCCD8, String.valueOf(giftCount)));
        }

        // The prize section appears only when requirePropItem resolves the prize id; otherwise the
        // line ends after the gift.
        GiftProp lootryPropItem = propsManager.requirePropItem(lotteryGiftId, true);
        if (lootryPropItem != null) {
            ssb.append(MessageSpanUtils.colorTextBold(0xFFFFABBE, MessageSpanUtils.textLottery));
            // space
            ssb.append(" ");
            ssb.append(MessageSpanUtils.colorTextBold(0xFFFBE99D, lootryPropItem.getName()));
            if (lotteryGiftCount > 0) {
                // space
                ssb.append(" ");
                ssb.append(MessageSpanUtils.colorTextBold(0xFFFFCCD8, String.valueOf(lotteryGiftCount)));
            }
        }

        return ssb;
    }

    @Override
    public SpannableStringBuilder buildContent(MessageItem.BindState state) {
        // Noble status needs both a present tNobleLevel and a level that NobleResUtils accepts. It
        // decides the color of the nickname and of the prize name.
        final boolean isNobleUser = data.tNobleLevel != null
                && NobleResUtils.isNobleLevel(data.tNobleLevel.iNobleLevel);

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        PropsManager propsManager = PropsManager.getInstance();
        GiftProp propItem = propsManager.getLivingPropItem(data.iItemType);
        if (propItem == null) {
            L.warn("LotterySubMessage", "propItemWithoutRes is null");
        }

        ssb.append(MessageSpanUtils.colorTextBold(getColorFor(isNobleUser, state.selfMessage),
                StringUtils2.truncate(data.sSenderNick, 7)));

        int argbColor;
        if (state.selfMessage) {
            argbColor = MessageSpanUtils.colorPeachTranslucent;
        } else {
            argbColor = MessageSpanUtils.colorPeach;
        }
        ssb.append(MessageSpanUtils.colorTextBold(argbColor, String.format(Locale.US, "%s%s",
                MessageSpanUtils.textSendGift, propItem == null ? "" : propItem.getName())));
        Drawable d = propsManager.getSizedPropDrawable(data.iItemType, DensityUtil.dpToPx(ArkValue.gContext, 20));
        if (d != null) {
            // The drawable fetched at 20 dp is rescaled here to the small or medium avatar size,
            // depending on compact text.
            int imageSize = state.smallText ? MessageItem.avatarSizeSmall : MessageItem.avatarSizeMedium;
            MessageSpanUtils.scaleDrawable(d, imageSize, imageSize);
            String iconStr = String.format(Locale.US, "gift_icon_%d", data.iItemType);
            SpannableString icon = new SpannableString(iconStr);
            icon.setSpan(new DrawableSpan(d, 0), 0, iconStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(icon);
        }
        // Unlike in buildNameText, the count is always appended here, even when it is zero.
        ssb.append(String.valueOf(data.iItemCount));

        GiftProp lootryPropItem = propsManager.requirePropItem(data.iLotteryItemType, true);
        if (lootryPropItem != null) {
            ssb.append(MessageSpanUtils.colorTextBold(state.selfMessage ? MessageSpanUtils.colorPeachTranslucent : MessageSpanUtils.colorPeach,
                    MessageSpanUtils.textLottery));
            // space
            ssb.append(" ");
            ssb.append(MessageSpanUtils.colorTextBold(getColorFor(isNobleUser, state.selfMessage),
                    lootryPropItem.getName()));
            // space
            ssb.append(" ");
            // A prize count of zero renders as an empty colored span, so the line ends with the
            // space before it.
            ssb.append(MessageSpanUtils.colorTextBold(state.selfMessage ? MessageSpanUtils.colorPeachTranslucent : MessageSpanUtils.colorPeach,
                    data.iLotteryItemCount == 0 ? "" : String.valueOf(data.iLotteryItemCount)));
        }
        return ssb;
    }
}
