/*
 * Holds one sticker info object, passed in through the constructor and kept in a public field.
 */
package app.sticker.stats;

import com.dallevex.live.textwidget.bean.PluginStickerInfo;

public class StickerRemoveEvent {
    public PluginStickerInfo stickerInfo;
    public StickerRemoveEvent(PluginStickerInfo stickInfo) {
        this.stickerInfo = stickInfo;
    }
}
