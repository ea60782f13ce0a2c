/*
 * Declares, without implementing, the calls that open, refresh and close the sticker, text-widget
 * and gift dialogs. Callers pass in the sticker or plugin being edited and a listener from this
 * package or the gift-count package. Nothing here fixes the order of calls except that onDestroy
 * is the release call for the owner.
 */
package com.dallevex.live.textwidget.api;

import com.dallevex.live.bean.PluginInfo;
import com.dallevex.live.giftcount.api.IGiftCountDialogListener;
import com.dallevex.live.giftcount.api.IGiftListDialogListener;
import com.dallevex.live.giftcount.model.GiftCountInfo;
import com.dallevex.live.textwidget.bean.PluginStickerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the sticker and text-widget dialogs: as fragments in the app, or as floating windows.
 */
public interface IPluginDialogManager {
    void stcikerDismiss();

    void updateSticker();

    /**
     * The tab dialog's hide and save events arrive through ITabListener's onHide and onSave.
     */
    void showStickerDialog(boolean isOn, ITabListener listener);

    void showStickerInputDialog(PluginStickerInfo stickerInfo, IInputDialogListener listener);

    void showTextStyleInputDialog(PluginInfo pluginInfo, IInputDialogListener listener);

    void showNoticeStickerInputDialog(PluginStickerInfo pluginStickerInfo, IInputDialogListener listener, boolean isHybridReact);

    void showStickerMultiline(PluginStickerInfo pluginStickerInfo, IInputDialogListener listener);

    void onClickGiftCountSticker(PluginStickerInfo pluginStickerInfo, List<GiftCountInfo> list, IGiftCountDialogListener iDialogListener);

    void showGiftListDialog(ArrayList<Integer> starGiftList, int gameType, IGiftListDialogListener giftListDialogListener);

    void showToast(String message);

    void hideStickerDialog();

    /**
     * The chosen button arrives through IAlertListener's positive or negative callback.
     */
    void showAlertView(String title, String message, String positiveText, String negativeText, boolean isAddTimerTask, IAlertListener listener);

    void onDestroy();
}
