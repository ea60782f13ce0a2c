package com.dallevex.live.beauty.base.api;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.dallevex.live.IDrawer;
import com.dallevex.live.view.DeleteAreaView;

import java.util.List;

/**
 * Puts sticker covers (bitmaps, canvas drawers, the delete area) on the video stream of one
 * orientation; each Null variant clears that cover.
 */
public interface IStickerVideoStream {

    void updateBitmapCover(int orientation, RectF destRect, int maskColor, Bitmap rgba);

    void updateBitmapCoverNull(int orientation);

    void updateCanvasSticker(int orientation, RectF dstRect, int maskColor, int destWidth, int destHeight, List<? extends IDrawer> drawerList, float maxScale);

    void updateCanvasStickerNull(int orientation);

    void updateStcikerDeleteArea(int orientation, RectF dstRectF, int maskColor, int destWidth, int destHeight, DeleteAreaView view, float scale);

    void updateStcikerDeleteAreaNull(int orientation);
}
