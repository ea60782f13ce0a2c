/*
 * Lays out three link inputs in one three-cell arrangement. Canvas size and bitrate tier come only
 * from the own item's resolution. Input orientation changes only the crop, not the layout. Each
 * input, in list order, gets a placement rect, a crop rect and a nickname resource built from the
 * same placement rect. The preview margin follows the own item's orientation.
 */
package com.dallevex.live.common.linklayout;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.duowan.HUYA.ResourceDetail;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;

import java.util.ArrayList;
import java.util.List;

public class LinkLayoutScale3New {

    private static final String TAG = "LinkLayoutScale3New";

    /**
     * Each cell is roughly 8:9, for example about 533x608 for the left column of an 800x608
     * canvas.
     */
    private static final RectF m12To9PutRectF1 = new RectF(0, 0, 2f / 3f, 1f);
    private static final RectF m12To9PutRectF2 = new RectF(2f / 3f, 0, 1, 1f / 2f);
    private static final RectF m12To9PutRectF3 = new RectF(2f / 3f, 1f / 2f, 1, 1);
    /**
     * A landscape input keeps its centre half: a 960x540 frame gives x 240..720, a 480x540 region
     * at 8:9.
     */
    private static final RectF m12To9LandCropRectF = new RectF(1f / 4f, 0f, 3f / 4f, 1f);
    private static final RectF m12To9PortCropRectF = Utils.port8To9CropRectF();

    /**
     * Only the long and short sides are compared, so 544x960 and 960x544 both give 800x608.
     * Unknown sizes fall back to 1080x800.
     */
    private static Point outputSize(LinkInputItem myItem) {
        int widthMax = Math.max(myItem.width, myItem.height);
        int widthMin = Math.min(myItem.width, myItem.height);
        if (widthMax == 640 && widthMin == 368) {
            return new Point(544, 400);
        } else if (widthMax == 960 && widthMin == 544) {
            return new Point(800, 608);
        } else {
            return new Point(1080, 800);
        }
    }

    /**
     * Uses the same tiers as outputSize, so tiers 0, 1, 2 pair with canvases 544x400, 800x608,
     * 1080x800. A change to one method must be mirrored in the other.
     */
    private static int bitrateType(LinkInputItem myItem) {
        int widthMax = Math.max(myItem.width, myItem.height);
        int widthMin = Math.min(myItem.width, myItem.height);
        if (widthMax == 640 && widthMin == 368) {
            return 0;
        } else if (widthMax == 960 && widthMin == 544) {
            return 1;
        } else {
            return 2;
        }
    }

    public static LinkOutputData outputData(long gameId, List<LinkInputItem> inputDatas) {
        if (inputDatas == null || inputDatas.size() != 3) {
            L.error(TAG, "outputData inputDatas == null or inputDatas.size() != 3");
            return null;
        }

        LinkInputItem myItem = Utils.myItem(inputDatas);
        if (myItem == null) {
            L.error(TAG, "outputData myItem == null");
            return null;
        }

        Point outputSize = outputSize(myItem);
        int bitrateType = bitrateType(myItem);
        boolean isMeLand = myItem.width > myItem.height;
        Rect margin;
        // A landscape own item uses the landscape preview margin; otherwise the dp value from
        // Utils.marginTop(gameId) is converted to pixels for the top margin.
        if (isMeLand){
            margin = Utils.landPreviewMargin(outputSize);
        } else {
            int marginTop = DensityUtil.dip2px(BaseApp.gContext, Utils.marginTop(gameId));
            margin = Utils.portPreviewMargin(outputSize, marginTop);
        }

        List<LinkOutputItem> outputData = new ArrayList<>();
        int index = 0;
        Point size[] = new Point[3];
        size[index++] = new Point(inputDatas.get(0).width, inputDatas.get(0).height);
        size[index++] = new Point(inputDatas.get(1).width, inputDatas.get(1).height);
        size[index++] = new Point(inputDatas.get(2).width, inputDatas.get(2).height);
        boolean sizeHorizontal[] = new boolean[3];
        sizeHorizontal[0] = size[0].x > size[0].y;
        sizeHorizontal[1] = size[1].x > size[1].y;
        sizeHorizontal[2] = size[2].x > size[2].y;

        // 填充resource
        ArrayList<ResourceDetail> resources = new ArrayList<>();

        // index is reused as the slot cursor. Each block reads it for the crop choice and the
        // layout index, and the post-increment in inputDatas.get(index++) moves it to the next
        // slot. Moving that increment would shift every later slot.
        index = 0;
        //My左
        Rect srcRectPutLeft = Utils.rect(outputSize, m12To9PutRectF1);
        Rect srcRectCropLeft;
        if (sizeHorizontal[index]) {
            srcRectCropLeft = Utils.rect(size[index], m12To9LandCropRectF);
        } else {
            srcRectCropLeft = Utils.rect(size[index], m12To9PortCropRectF);
        }
        LinkLayout linkLayoutLeft = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, srcRectPutLeft, srcRectCropLeft, index);
        outputData.add(new LinkOutputItem(inputDatas.get(index++), linkLayoutLeft));
        // Built from the placement rect, so the label maps to the same canvas cell as the video.
        ResourceDetail resourceLeft = Utils.createNickResource(inputDatas.get(0).nick, srcRectPutLeft);
        resources.add(resourceLeft);

        //右上
        Rect srcRectPutRightTop = Utils.rect(outputSize, m12To9PutRectF2);
        Rect srcRectCropRightTop;
        if (sizeHorizontal[index]) {
            srcRectCropRightTop = Utils.rect(size[index], m12To9LandCropRectF);
        } else {
            srcRectCropRightTop = Utils.rect(size[index], m12To9PortCropRectF);
        }
        LinkLayout linkLayoutRightTop = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, srcRectPutRightTop, srcRectCropRightTop, index);
        outputData.add(new LinkOutputItem(inputDatas.get(index++), linkLayoutRightTop));
        ResourceDetail resourceRightTop = Utils.createNickResource(inputDatas.get(1).nick, srcRectPutRightTop);
        resources.add(resourceRightTop);

        //右下
        Rect srcRectPutRightDown = Utils.rect(outputSize, m12To9PutRectF3);
        Rect srcRectCropRightDown;
        if (sizeHorizontal[index]) {
            srcRectCropRightDown = Utils.rect(size[index], m12To9LandCropRectF);
        } else {
            srcRectCropRightDown = Utils.rect(size[index], m12To9PortCropRectF);
        }
        LinkLayout linkLayoutRightDown = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, srcRectPutRightDown, srcRectCropRightDown, index);
        outputData.add(new LinkOutputItem(inputDatas.get(index++), linkLayoutRightDown));
        ResourceDetail resourceRightDown = Utils.createNickResource(inputDatas.get(2).nick, srcRectPutRightDown);
        resources.add(resourceRightDown);

        LinkOutputLayout linkOutputLayout = new LinkOutputLayout(outputSize, margin);
        // Unlike LinkLayoutScale3, this passes the resolution tier and the nickname resources
        // along with the layout.
        return new LinkOutputData(linkOutputLayout, bitrateType, outputData, resources);
    }
}
