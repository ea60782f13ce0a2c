/*
 * Singleton store for the sticker, sticker setting, sticker gift and game preview stream that
 * other code reads once BeautyManager.init has filled the first three. Each setter replaces the
 * previous value, null included.
 */
package beauty3;

import com.dallevex.live.beauty.base.api.IGamePreviewStream;
import com.dallevex.live.beauty.base.api.ISticker;
import com.dallevex.live.beauty.base.api.IStickerGift;
import com.dallevex.live.beauty.base.api.IStickerSetting;

public class StickerManager {
    public IGamePreviewStream gamePreviewStream;
    public ISticker sticker;
    public IStickerSetting stickerSetting;
    public IStickerGift stickerGift;

    public StickerManager() {
    }

    public static final class StickerManagerHolder {
        public static StickerManager INSTANCE = new StickerManager();
    }

    public static StickerManager getInstance() {
        return StickerManagerHolder.INSTANCE;
    }

    /**
     * Returns false while no sticker setting has been set, otherwise whatever the setting reports.
     */
    public static boolean isGameLandscape() {
        IStickerSetting setting = getInstance().getStickerSetting();
        return setting == null ? false : setting.isGameLandscape();
    }

    public IGamePreviewStream getGamePreviewStream() {
        return gamePreviewStream;
    }

    public ISticker getSticker() {
        return sticker;
    }

    public IStickerGift getStickerGift() {
        return stickerGift;
    }

    public IStickerSetting getStickerSetting() {
        return stickerSetting;
    }

    /**
     * Clears the stream only when the caller passes the one currently held, compared by identity,
     * so releasing an older stream after a newer one was set leaves the newer one in place.
     */
    public void releaseGamePreviewStream(IGamePreviewStream gamePreviewStream) {
        if (this.gamePreviewStream == gamePreviewStream) {
            this.gamePreviewStream = null;
        }
    }

    public void setGamePreviewStream(IGamePreviewStream gamePreviewStream) {
        this.gamePreviewStream = gamePreviewStream;
    }

    public void setSticker(ISticker sticker) {
        this.sticker = sticker;
    }

    public void setStickerGift(IStickerGift stickerGift) {
        this.stickerGift = stickerGift;
    }

    public void setStickerSetting(IStickerSetting stickerSetting) {
        this.stickerSetting = stickerSetting;
    }
}
