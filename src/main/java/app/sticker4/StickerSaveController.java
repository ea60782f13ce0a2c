/*
 * Synchronously broadcasts the current sticker layout and persists it. In mode 0 the layout's
 * sticker items are sent with its size; in any other mode a hide event is sent instead. The layout
 * is then saved for the current user unless the game's data is invalidated. saveIfNeeded skips
 * everything in mode 1, while updateAndSave always runs both steps.
 */
package app.sticker4;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.conventional.view.canvasdrawer.sticker.IStickerItem;
import com.dallevex.live.textwidget.view.plugin.PluginLayout;

import java.util.List;

import app.device.AppConfig;
import app.sticker.stats.HideStickerEvent;
import app.sticker.stats.StickerListData;
import app.sticker7.PluginSaveHelper;
import app.sticker7.StickerPrefs;

public class StickerSaveController {

    public static final String LOG_TAG = "b";
    public PluginLayout mPluginLayout;
    public int mMode;

    public StickerSaveController(PluginLayout pluginLayout) {
        mPluginLayout = pluginLayout;
    }

    public final void saveSticker() {
        L.info(LOG_TAG, "saveSticker: ");
        if (!StickerPrefs.isDataInvalidated((int) AppConfig.getInstance().getGameId())) {
            PluginSaveHelper.savePluginInfos(LoginApi.getUid(), mPluginLayout.getPluginList());
            PluginSaveHelper.saveCurrentStickerInfos(LoginApi.getUid(), mPluginLayout.getPluginStickerList());
        }
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void saveIfNeeded() {
        // mode 1 skips saving
        if (mMode == 1)
            return;
        updateAndSave();
    }

    public void updateAndSave() {
        // The broadcast comes before the save. Saving may still be skipped by the invalidation
        // check, but the broadcast never is.
        sendStickerUpdate();
        saveSticker();
    }

    public void sendStickerUpdate() {
        if (mMode == 0) {
            List<IStickerItem> iStickerItems = mPluginLayout.getStickerItemsResult();
            ArkUtils.send(new StickerListData(iStickerItems, mPluginLayout.getWidth(), mPluginLayout.getHeight()));
        } else {
            ArkUtils.send(new HideStickerEvent());
        }
    }
}
