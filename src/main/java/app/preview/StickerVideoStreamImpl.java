/*
 * Passes sticker drawing requests to a VideoStreamCore. Each request is packed into a cover object
 * and given to updateSelfCover for the given orientation. Bitmap covers, canvas stickers built
 * from a DrawerGroup, and a delete-area drawer all use that one call, and each Null method clears
 * the cover by passing null. Stream calls are skipped when the video source is null.
 */
package app.preview;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import com.duowan.auk.util.L;
import com.dallevex.live.IDrawer;
import com.dallevex.live.beauty.base.api.IStickerVideoStream;
import com.dallevex.live.view.DeleteAreaView;
import com.dallevex.mint.client.base.video.VideoStreamCore;

import app.cover2.BitmapCoverData;
import app.cover2.CanvasDrawerCoverData;
import live.view.drawer.DeleteAreaDrawer;
import live.view.drawer.DrawerGroup;

import java.util.List;

public class StickerVideoStreamImpl implements IStickerVideoStream {

    /**
     * Set by the constructor and may be null, in which case no method touches the stream.
     */
    public VideoStreamCore videoSource;

    public StickerVideoStreamImpl(VideoStreamCore obj) {
        videoSource = obj;
    }

    @Override
    public void updateBitmapCover(int orientation, RectF destRect, int maskColor, Bitmap rgba) {
        if (null != videoSource) {
            BitmapCoverData cover = new BitmapCoverData(destRect, maskColor, rgba);
            videoSource.updateSelfCover(orientation, cover);
        }
    }

    @Override
    public void updateBitmapCoverNull(int orientation) {
        if (null != videoSource) {
            videoSource.updateSelfCover(orientation, null);
        }
    }

    @Override
    public void updateCanvasSticker(int orientation, RectF dstRect, int maskColor, int destWidth, int destHeight, List<? extends IDrawer> drawerList, float maxScale) {
        // A null list logs a size of 0.
        L.info("StickerVideoStreamImpl", "updateCanvasSticker" + (drawerList != null ? drawerList.size() : 0));
        Log.i("StickerVideoStreamImpl", "updateCanvasSticker" + (drawerList != null ? drawerList.size() : 0));
        // The group is built and its view updated before it is wrapped in a cover, even when
        // videoSource is null.
        DrawerGroup drawGroup = new DrawerGroup(drawerList, maxScale);
        drawGroup.updateView();
        CanvasDrawerCoverData cover = new CanvasDrawerCoverData(drawGroup, dstRect, maskColor, destWidth, destHeight);
        if (null != videoSource) {
            videoSource.updateSelfCover(orientation, cover);
        }
    }

    @Override
    public void updateCanvasStickerNull(int orientation) {
        if (null != videoSource) {
            videoSource.updateSelfCover(orientation, null);
        }
    }

    @Override
    public void updateStcikerDeleteArea(int orientation, RectF dstRectF, int maskColor, int destWidth, int destHeight, DeleteAreaView view, float scale) {
        DeleteAreaDrawer deleteAreaDrawer = new DeleteAreaDrawer(view, scale);
        CanvasDrawerCoverData cover = new CanvasDrawerCoverData(deleteAreaDrawer, dstRectF,
                1, destWidth, destHeight);
        if (null != videoSource) {
            videoSource.updateSelfCover(orientation, cover);
        }
    }

    @Override
    public void updateStcikerDeleteAreaNull(int orientation) {
        // All the Null methods make the same call, so any of them clears the current cover for
        // that orientation, whichever kind it is.
        if (null != videoSource) {
            videoSource.updateSelfCover(orientation, null);
        }
    }
}
