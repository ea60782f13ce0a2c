package com.duowan.live.webp;

import com.dallevex.live.utils.StringUtils2;

import item.model.BigGiftNotify;

import app.props.PropsManager;

import gift.GiftProp;

/**
 * Banner text is the sender, a fixed joining phrase, the receiver, then the gift name.
 */
public class VoiceChatWebpViewBind extends WebpAnimationView.DefaultWebpViewBind {

    @Override
    public String getGiftInfo(BigGiftNotify gift) {
        int maxLength;
        // When both names are longer than 5 length units, each is cut to 6. Otherwise each is cut
        // to 10.
        if (StringUtils2.getLength(gift.senderNick) > 5
                && StringUtils2.getLength(gift.presenterNick) > 5) {
            maxLength = 6;
        } else {
            maxLength = 10;
        }
        String str = StringUtils2.truncate(gift.senderNick, maxLength) + " \u9001\u7ed9 " + StringUtils2.truncate(gift.presenterNick, maxLength);

        GiftProp prop = PropsManager.getInstance().getPropItem(gift.itemType);
        if (prop != null) {
            str += prop.getName();
        } else {
            // Falls back to the numeric item type when no prop is known for it.
            str += gift.itemType;
        }

        return str;
    }
}
