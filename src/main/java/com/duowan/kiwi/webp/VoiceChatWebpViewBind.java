/*
 * Builds the gift caption for voice chat: the sender and receiver nicknames, each truncated,
 * joined by " 送给 ". The prop name follows, or the raw item type when VideoGameInfo has no prop for
 * it.
 */
package com.duowan.kiwi.webp;

import com.duowan.live.common.service.GamePacket;
import com.duowan.live.one.module.props.VideoGameInfo;
import com.duowan.live.one.module.props.prop.VoiceChatEvents;
import com.dallevex.live.utils.NickNameUtils;

public class VoiceChatWebpViewBind extends WebpAnimationView.DefaultWebpViewBind {

    @Override
    protected String getGiftInfo(GamePacket.GiftNotice notice) {
        // Each name is cut to 10 units. When both names are longer than 5, both are cut to 6, so
        // two 8-length names become 6 + 6. If only one name is long, both keep the limit of 10.
        int limitNum = 10;
        if (NickNameUtils.getLength(notice.senderNick) > 5 && NickNameUtils.getLength(notice.receiverNick) > 5) {
            limitNum = 6;
        }
        String info = NickNameUtils.truncate(notice.senderNick, limitNum) + " 送给 "
                + NickNameUtils.truncate(notice.receiverNick, limitNum);

        VoiceChatEvents prop = VideoGameInfo.getInstance().getProp(notice.itemType);
        if (prop != null) {
            info += prop.getName();
        } else {
            info += notice.itemType;
        }
        return info;
    }
}
