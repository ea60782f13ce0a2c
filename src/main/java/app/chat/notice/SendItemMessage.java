/*
 * Renders a gift-sending broadcast as a chat line. When built from a SendItemSubBroadcastPacket,
 * it wraps the packet in SendItemData and also copies its fields into a ConfigInfo, whose code
 * later selects the gift icon. When built from a ConfigInfo alone, data stays unset and
 * buildNameText produces a short "送给" line from the ConfigInfo. When data is present,
 * buildNameText delegates to buildContent. buildContent writes the noble icon, a clickable bold
 * nickname, the gift name, the icon, the count and an optional group count.
 */
package app.chat.notice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.Nullable;

import com.duowan.HUYA.SendItemSubBroadcastPacket;
import com.duowan.auk.ArkUtils;
import com.duowan.live.common.utils.NobleResUtils;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.live.utils.StringUtils2;
import com.dallevex.messageboard.utils.PendantUtil;

import app.bean.ConfigInfo;
import app.message.board.MessageSpanUtils;
import gift.GiftProp;
import app.props.ActionCallback;
import app.props.PropsManager;
import emoticon.DrawableSpan;

import java.util.Locale;

public class SendItemMessage extends UserMessageItem<SendItemMessage.SendItemData> {
    public static final int highlightColor = Color.argb(255, 255, 163, 166);

    /**
     * Used by both paths: buildNameText reads it when data is null, and buildContent reads it for
     * the gift icon id.
     */
    public ConfigInfo configInfo;

    public SendItemMessage(ConfigInfo configInfo) {
        super(configInfo);
        this.configInfo = configInfo;
    }

    public SendItemMessage(SendItemSubBroadcastPacket packet, boolean hasGroup, Context context) {
        super(false, new SendItemData(packet, hasGroup));

        configInfo = new ConfigInfo();

        // The ConfigInfo fields are repurposed: url holds the presenter nickname, size the item
        // count, code the item type, title the prop name, and hash the pay id.
        configInfo.url = packet.sPresenterNick;
        configInfo.senderUid = packet.lSenderUid;
        configInfo.senderNick = packet.sSenderNick;
        configInfo.size = packet.iItemCount;
        configInfo.code = packet.iItemType;
        configInfo.title = packet.sPropsName;
        configInfo.hash = packet.strPayId;

        // Decorations are filled only when the packet carries user info.
        if (packet.userInfo != null) {
            PendantUtil.fillDecorations(context, packet.userInfo.vDecorationPrefix, packet.userInfo.vDecorationSuffix, configInfo);
        }
    }

    @Nullable
    @Override
    public CharSequence buildNameText(MessageItem.BindState state) {

        // Without SendItemData, the message came from the ConfigInfo constructor, so everything is
        // drawn from configInfo.
        if (data == null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            {
                // The nickname is truncated to a limit of 9 by StringUtils2.truncate and written
                // back into configInfo, so later reads see the shortened value.
                configInfo.url = StringUtils2.truncate(configInfo.url, 9);
                // 送给 x
                String message = String.format(Locale.US, "%s %s %s", "送给", configInfo.url, configInfo.title);

                SpannableString text = new SpannableString(message);
                // Own messages use alpha 0xCC instead of 0xFF on the same pink.
                text.setSpan(new ForegroundColorSpan(state.selfMessage ? 0xCCFFABBE : 0xFFFFABBE), 0, message.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.append(text);
            }

            Drawable d = PropsManager.getInstance().getDefaultPropDrawable(configInfo.code);
            if (d != null) {
                String iconStr = String.format(Locale.US, "gift_icon_%d", configInfo.code);
                SpannableString icon = new SpannableString(iconStr);
                int imageSize = state.smallText ? MessageItem.avatarSizeSmall : MessageItem.avatarSizeMedium;
                MessageSpanUtils.scaleDrawable(d, imageSize, imageSize);
                icon.setSpan(new DrawableSpan(d, 0), 0, iconStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append(icon);
            }
            // item count
            {

                String message = String.valueOf(configInfo.size);
                SpannableString text = new SpannableString(message);
                int color = state.selfMessage ? 0xCCFFCCD8 : 0xFFFFCCD8;
                text.setSpan(new ForegroundColorSpan(color), 0, message.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.append(text);
            }
            return ssb;
        }

        return buildContent(state);
    }

    @Override
    public SpannableStringBuilder buildContent(MessageItem.BindState state) {
        final SendItemSubBroadcastPacket packet;
        final boolean smallText = state.smallText;
        // A SendItemData without a packet is rejected with an explicit NullPointerException before
        // any span is built.
        if (data.packet == null) {
            throw new NullPointerException();
        }
        packet = data.packet;

        final SpannableStringBuilder ssb = new SpannableStringBuilder();
        final int nobleLevel = packet.iNobleLevel;

        if (NobleResUtils.isNobleLevel(nobleLevel)) {
            Drawable d = MessageSpanUtils.getResDrawable(nobleLevel);
            // When text is not compact, noble icons are 22 dp, converted with DisplayUtil; compact
            // text uses the small avatar size.
            int imageSize = state.smallText ? MessageItem.avatarSizeSmall : DisplayUtil.dpToPx(22);
            if (d != null) {
                MessageSpanUtils.scaleDrawable(d, imageSize, imageSize);
            }
            SpannableString icon = new SpannableString("icon");
            icon.setSpan(new DrawableSpan(d, 0), 0, 4, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(icon);
            ssb.append(" ");
        }

        // 昵称
        {
            SpannableString nicknameStr = new SpannableString(packet.sSenderNick);
            // Tapping the nickname posts an ActionCallback through ArkUtils.call, carrying the
            // sender's uid, nickname, icon and noble level.
            nicknameStr.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ArkUtils.call(new ActionCallback(packet.lSenderUid,
                            packet.sSenderNick,
                            packet.iSenderIcon,
                            nobleLevel));
                }

                // Left empty so the ClickableSpan does not apply its default link color and
                // underline. The foreground and bold spans below set the look instead.
                @Override
                public void updateDrawState(TextPaint ds) {
                }
            }, 0, packet.sSenderNick.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            nicknameStr.setSpan(new ForegroundColorSpan(getColorFor(NobleResUtils.isNobleLevel(nobleLevel), state.selfMessage)), 0, packet.sSenderNick.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            nicknameStr.setSpan(new StyleSpan(Typeface.BOLD), 0, packet.sSenderNick.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.append(nicknameStr);
            ssb.append(" ");
        }

        // name
        {
            GiftProp propItem = PropsManager.getInstance().requirePropItem(packet.iItemType, true);

            // The name falls back in order: the resolved prop name, then sPropsName when it is
            // non-empty, then the numeric iItemType. For example, an unknown type 20 with an empty
            // name prints 20.
            String message = String.format(Locale.US, " %s%s", MessageSpanUtils.textPropsToPresenter,
                    propItem == null ? TextUtils.isEmpty(packet.sPropsName) ? packet.iItemType : packet.sPropsName : propItem.getName());
            int color = state.selfMessage ? MessageSpanUtils.colorPeachTranslucent : MessageSpanUtils.colorPeach;
            ssb.append(MessageSpanUtils.colorTextBold(color, message));
            ssb.append(" ");
        }

        // icon
        Drawable d = PropsManager.getInstance().getDefaultPropDrawable(configInfo.code);
        if (d != null) {
            String iconStr = String.format(Locale.US, "gift_icon_%d", configInfo.code);
            SpannableString icon = new SpannableString(iconStr);
            int imageSize = state.smallText ? MessageItem.avatarSizeSmall : MessageItem.avatarSizeMedium;
            MessageSpanUtils.scaleDrawable(d, imageSize, imageSize);
            icon.setSpan(new DrawableSpan(d, 0), 0, iconStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(icon);

        }

        // x num
        int argbColor = state.selfMessage ? MessageSpanUtils.colorPeachTranslucent : MessageSpanUtils.colorPeach;
        ssb.append(MessageSpanUtils.colorTextBold(argbColor, String.valueOf(packet.iItemCount)));

        // group count
        if (data.hasGroup) {
            int itemGroup = packet.iItemGroup;
            String message = "";
            // An itemGroup above 1 adds two spaces, the number and textBatter; for 3 that is "  3"
            // followed by textBatter. A value of 1 or less appends an empty span.
            if (itemGroup > 1) {
                message = String.format(Locale.US, "  %d%s", itemGroup, MessageSpanUtils.textBatter);
            }
            int color = state.selfMessage ? MessageSpanUtils.colorPinkTranslucent : MessageSpanUtils.colorPink;
            ssb.append(MessageSpanUtils.colorTextBold(color, message));
        }

        return ssb;
    }

    /**
     * Pairs the broadcast packet with the flag that enables the group-count suffix; both fields
     * are final.
     */
    public static final class SendItemData {
        public final SendItemSubBroadcastPacket packet;

        public final boolean hasGroup;

        public SendItemData(SendItemSubBroadcastPacket packet, boolean hasGroup) {
            this.packet = packet;
            this.hasGroup = hasGroup;
        }
    }
}
