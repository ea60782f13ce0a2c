/*
 * Holds a single sticker bean, passed through the constructor into a public field.
 */
package app.sticker.stats;

import com.dallevex.live.textwidget.bean.StickerBean;

public class StickerEvent {
    public StickerBean stickerBean;
    public StickerEvent(StickerBean stickerBean) {
        this.stickerBean = stickerBean;
    }
}
