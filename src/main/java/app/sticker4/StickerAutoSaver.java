/*
 * Persists the sticker layout and turns it into a watermark, debounced on the main thread.
 * saveImmediately stores the layout state and schedules runAutoSave two seconds later. runAutoSave
 * renders the layout into a bitmap and broadcasts it as a WatermarkSource. Thirty seconds after
 * the broadcast the bitmap is recycled unless another save cancels that. captureAndSend instead
 * writes the rendering to a PNG and saves plugin and sticker records pointing to that file. mMode
 * selects both whether saving happens and which orientation code resolveSaveMode returns.
 */
package app.sticker4;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.textwidget.view.plugin.PluginLayout;

import app.device.AppConfig;
import app.sticker.stats.WatermarkSource;
import app.sticker7.PluginEditHelper;
import app.sticker7.PluginSaveHelper;
import app.sticker7.StickerPrefs;
import beauty3.StickerManager;

public class StickerAutoSaver {

    public static final String LOG_TAG = "c";

    public PluginLayout mPluginLayout;
    public Handler mHandler;
    public int mMode;
    public Bitmap mStickerBmp;

    public StickerAutoSaver(PluginLayout pluginLayout) {
        mPluginLayout = pluginLayout;
        // A main-looper handler, so the delayed save and recycle runnables run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            runAutoSave();
        }
    };

    public Runnable recycleRunnable = new Runnable() {
        @Override
        public void run() {
            recycleBitmap();
        }
    };

    public final void saveStickerState() {
        if (mPluginLayout == null) {
            L.error(LOG_TAG, "saveSticker: mPluginLayout == null");
            return;
        }
        // Nothing is persisted while the stored data for the current game id is marked
        // invalidated.
        if (!StickerPrefs.isDataInvalidated((int) AppConfig.getInstance().getGameId())) {
            L.info(LOG_TAG, "saveSticker: ");
            PluginSaveHelper.savePluginInfos(LoginApi.getUid(), mPluginLayout.getPluginList());
            PluginSaveHelper.saveCurrentStickerInfos(LoginApi.getUid(), mPluginLayout.getPluginStickerList());
        }
    }

    public void setMode(int mode) {
        this.mMode = mode;
    }

    public void saveImmediately() {
        // mode 1 skips saving
        if (mMode == 1)
            return;
        saveStickerState();
        // Each call restarts the 2-second delay. For example, three calls within one second
        // produce a single runAutoSave two seconds after the last call.
        scheduleAutoSave();
    }

    public void captureAndSend() {
        if (mPluginLayout.getAllStickerSize() <= 0) {
            // With no stickers an empty watermark source is sent, and all plugins are still saved
            // with the resolved mode.
            ArkUtils.send(new WatermarkSource(""));
            PluginEditHelper.saveAllPlugins(resolveSaveMode());
        } else {
            // The layout is hidden while it renders itself, then shown again. The previous bitmap
            // is passed in and replaced by the result.
            mPluginLayout.setVisibility(View.INVISIBLE);
            mStickerBmp = mPluginLayout.processBitmap(mStickerBmp, true);
            mPluginLayout.setVisibility(View.VISIBLE);
            if (mStickerBmp == null)
                return;
            String filePath = PluginSaveHelper.saveBitmapAsPng(ArkValue.gContext, mStickerBmp);
            PluginEditHelper.savePluginInfos(mPluginLayout.getPluginList(), filePath, resolveSaveMode());
            PluginEditHelper.saveStickerInfos(mPluginLayout.getPluginStickerList(), filePath, resolveSaveMode());
            L.info(LOG_TAG, "onSavePlugin:%s", filePath);

            ArkUtils.send(new WatermarkSource(filePath));
        }
    }

    public void scheduleAutoSave() {
        // The pending recycle is cancelled too, so the current bitmap is not recycled before the
        // next render receives it.
        cancelScheduledSave();
        if (mHandler != null) {
            mHandler.postDelayed(saveRunnable, 2 * 1000);
        }
    }

    /**
     * Mode 0 follows the app's orientation and mode 1 the game's, mapping landscape to 1 and
     * otherwise 0. Any other mode yields 0.
     */
    public final int resolveSaveMode() {
        int saveMode;
        if (mMode == 0) {
            if (AppConfig.getInstance().isLandscape()) {
                saveMode = 1;
            } else {
                saveMode = 0;
            }
        } else if (mMode == 1) {
            if (StickerManager.isGameLandscape()) {
                saveMode = 1;
            } else {
                saveMode = 0;
            }
        } else {
            saveMode = 0;
        }
        return saveMode;
    }

    public void runAutoSave() {
        // The recycle is cancelled first, then rescheduled after the new bitmap is sent, so only
        // the latest bitmap's 30-second timer is active.
        cancelScheduledSave();
        if (mPluginLayout.getAllStickerSize() <= 0) {
            ArkUtils.send(new WatermarkSource(""));
        } else {
            mPluginLayout.setVisibility(View.INVISIBLE);
            mStickerBmp = mPluginLayout.processBitmap(mStickerBmp, true);
            mPluginLayout.setVisibility(View.VISIBLE);
            if (mStickerBmp == null)
                return;

            ArkUtils.send(new WatermarkSource(mStickerBmp));
        }
        if (mHandler != null) {
            mHandler.postDelayed(recycleRunnable, 30000);
        }
    }

    public void onPrepare() {

    }

    public void onRelease() {

    }

    public void onReset() {

    }

    public void cancelScheduledSave() {
        if (mHandler != null) {
            mHandler.removeCallbacks(recycleRunnable);
            mHandler.removeCallbacks(saveRunnable);
        }
    }

    public void release() {
        if (mHandler != null) {
            // The handler is nulled after clearing its queue, so later schedule or cancel calls
            // become no-ops.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        recycleBitmap();
    }

    public final void recycleBitmap() {
        if (mStickerBmp != null && !mStickerBmp.isRecycled()) {
            mStickerBmp.recycle();
        }
        // Nulled even when already recycled, so the next render starts without a previous bitmap.
        mStickerBmp = null;
    }
}
