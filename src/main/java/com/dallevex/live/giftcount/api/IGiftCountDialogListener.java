package com.dallevex.live.giftcount.api;

import com.dallevex.live.giftcount.model.GiftCountInfo;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;

import java.util.List;

/**
 * Events of the gift-count sticker dialog: delete the sticker, pick a gift, dialog hidden.
 */
public interface IGiftCountDialogListener {
    void deleteSticker(PluginStickerInfo pluginStickerInfo);

    void hideDialog();

    void selectGift(PluginStickerInfo pluginStickerInfo, GiftCountInfo selectedGiftCountInfo, List<GiftCountInfo> giftCountInfos);
}
