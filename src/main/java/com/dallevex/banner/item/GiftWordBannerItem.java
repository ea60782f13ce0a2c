/*
 * Turns a GiftWordInfo into a GamePacket.SendItemNotify and passes that to the GiftBannerItem
 * constructor, so a gift-word broadcast is shown through the same banner path as a gift-send
 * notice.
 */
package com.dallevex.banner.item;

import com.duowan.live.live.living.banner.gift.GiftBannerItem;
import com.duowan.sdk.yyprotocol.game.GamePacket;

import item.model.GiftWordInfo;

/**
 * The gift banner of a gift-word broadcast: the gift banner item, filled from the broadcast.
 */
public class GiftWordBannerItem extends GiftBannerItem {

    public GiftWordBannerItem(GiftWordInfo info) {
        super(toNotify(info));
    }

    /**
     * This is static because it runs before the super constructor. senderNick fills both the
     * sender nick and the sender name, presenterUid fills both the presenter and receiver uid, and
     * senderSid becomes the sender channel id.
     */
    private static GamePacket.SendItemNotify toNotify(GiftWordInfo info) {
        GamePacket.SendItemNotify notify = new GamePacket.SendItemNotify();
        notify.mItemType = info.itemType;
        notify.mItemCount = info.itemCount;
        notify.mItemCountByGroup = info.itemCountByGroup;
        notify.mItemGroup = info.itemGroup;
        notify.mPresenterUid = info.presenterUid;
        notify.mSenderUid = info.senderUid;
        notify.mSenderNick = info.senderNick;
        notify.mSenderName = info.senderNick;
        notify.mReciverUid = info.presenterUid;
        notify.mReciverName = info.presenterNick;
        notify.mNobleLevel = info.nobleLevel;
        notify.mSuperPupleLevel = info.superPupleLevel;
        notify.mDisplayInfo = info.displayInfo;
        notify.mExpand = info.expand;
        notify.mNoticeChannelCount = info.noticeChannelCount;
        notify.mSenderChannelId = info.senderSid;
        return notify;
    }
}
