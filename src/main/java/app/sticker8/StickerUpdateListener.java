/*
 * Forwards each spring-animation position update to its sticker item by moving the item's top-left
 * corner to the reported x and y through IStickerItem.setTopLeftFrom.
 */
package app.sticker8;

import com.dallevex.live.conventional.utils.StickerSpringAnimUtils;
import com.dallevex.live.conventional.view.canvasdrawer.sticker.IStickerItem;

public final class StickerUpdateListener implements StickerSpringAnimUtils.AnimUpdateListener {
    public final IStickerItem stickerItem;

    public StickerUpdateListener(IStickerItem stickerItem) {
        super();
        this.stickerItem = stickerItem;
    }

    @Override
    public final void onUpdate(int x, int y) {
        IStickerItem.setTopLeftFrom(this.stickerItem, x, y);
    }
}
