/*
 * Bundles a list of sticker items with an integer width and height; the constructor keeps the list
 * reference as given rather than copying it.
 */
package app.sticker.stats;

import com.dallevex.live.conventional.view.canvasdrawer.sticker.IStickerItem;

import java.util.List;

public class StickerListData {
    public List<IStickerItem> stickers;
    public int width;
    public int height;

    public StickerListData(List<IStickerItem> stickerList, int width, int height) {
        this.stickers = stickerList;
        this.width = width;
        this.height = height;
    }
}
