/*
 * Pairs one sticker info object with a selected flag; both fields are public, mutable and assigned
 * together by the constructor.
 */
package app.sticker.stats;

import com.dallevex.live.textwidget.bean.PluginStickerInfo;

public class StickerEditState {
    public PluginStickerInfo stickerInfo;
    public boolean selected;

    public StickerEditState(PluginStickerInfo stickerInfo, boolean selected) {
        this.stickerInfo = stickerInfo;
        this.selected = selected;
    }
}
