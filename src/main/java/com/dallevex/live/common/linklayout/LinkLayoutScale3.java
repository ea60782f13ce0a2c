/*
 * Builds the composite canvas for a three-way link. It picks an output size from the own item's
 * resolution and the orientation of all three inputs. Each input then gets a placement rect on
 * that canvas, a crop rect inside its own frame, and a top preview margin. Inputs are taken by
 * position: index 0 goes in the left slot, 1 top-right and 2 bottom-right. If any input is
 * landscape the layout uses half-width slots; if all are portrait it uses a two-thirds left
 * column.
 */
package com.dallevex.live.common.linklayout;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.dallevex.live.common.channeltype.ChannelTypeHelper;

import java.util.ArrayList;
import java.util.List;

public class LinkLayoutScale3 {

    private static final String TAG = "LinkLayoutScale3";

    /**
     * All-portrait fractions: the left column is two thirds wide at full height and the right
     * third is split into halves. On a 544x400 canvas the cells are about 363x400 and 181x200,
     * both close to 8:9.
     */
    private static final RectF m12To9PutRectF1 = new RectF(0, 0, 2f / 3f, 1f);
    private static final RectF m12To9PutRectF2 = new RectF(2f / 3f, 0, 1, 1f / 2f);
    private static final RectF m12To9PutRectF3 = new RectF(2f / 3f, 1f / 2f, 1, 1);
    private static final RectF m12To9CropRectF = Utils.port8To9CropRectF();

    /**
     * Fractions used when any input is landscape. A landscape other input fills a right quadrant;
     * a portrait one gets the 5/8 to 7/8 strip of it. On a 1280x720 canvas that is 640x360 (16:9)
     * against 320x360 (8:9).
     */
    private static final RectF m16To9PutRectF1 = new RectF(0, 0, 1f / 2f, 1f);
    private static final RectF m16To9LandPutRectF2 = new RectF(1f / 2f, 0, 1, 1f / 2f);
    private static final RectF m16To9PortPutRectF2 = new RectF(5f / 8f, 0, 7f / 8f, 1f / 2f);
    private static final RectF m16To9LandPutRectF3 = new RectF(1f / 2f, 1f / 2f, 1, 1);
    private static final RectF m16To9PortPutRectF3 = new RectF(5f / 8f, 1f / 2f, 7f / 8f, 1);


    /**
     * Keeps the central half of a landscape frame: 1280x720 gives x 320..960, a 640x720 region
     * that matches the 8:9 left slot.
     */
    private static final RectF m16To9LandCropRectF1 = new RectF(1f / 4f, 0f, 3f / 4f, 1f);
    private static final RectF m16To9PortCropRectF1 = Utils.port8To9CropRectF();
    /**
     * Landscape other inputs are shown whole because their 16:9 frame already fits the 16:9
     * quadrant.
     */
    private static final RectF m16To9LandCropRectFOther = new RectF(0f, 0f, 1f, 1f);
    private static final RectF m16To9PortCropRectFOther = Utils.port8To9CropRectF();

    /**
     * Returns null when Utils.myItem finds no own item. Reads indices 0 to 2 unchecked, so it
     * relies on outputData's size check. Any landscape input makes the canvas the own item's
     * resolution turned landscape (720x1280 gives 1280x720). Otherwise the item's long and short
     * sides pick a tier, and any size other than 640x368 or 960x544 falls back to 1080x800.
     */
    private static Point outputSize(List<LinkInputItem> inputDatas) {
        LinkInputItem myItem = Utils.myItem(inputDatas);
        if (myItem == null) {
            return null;
        }
        Point output;
        boolean me = inputDatas.get(0).width > inputDatas.get(0).height;
        boolean person1 = inputDatas.get(1).width > inputDatas.get(1).height;
        boolean person2 = inputDatas.get(2).width > inputDatas.get(2).height;
        if (me || person1 || person2) {
            output = new Point(Math.max(myItem.width, myItem.height), Math.min(myItem.width, myItem.height));
        } else {
            int widthMax = Math.max(myItem.width, myItem.height);
            int widthMin = Math.min(myItem.width, myItem.height);
            if (widthMax == 640 && widthMin == 368) {
                output = new Point(544, 400);
            } else if (widthMax == 960 && widthMin == 544) {
                output = new Point(800, 608);
            } else {
                output = new Point(1080, 800);
            }
        }
        return output;
    }

    /**
     * Logs and returns null unless there are exactly three items and an own item is found.
     * Otherwise it returns one output item per input, in list order, with the canvas size and
     * margin.
     */
    public static LinkOutputData outputData(long gameId, List<LinkInputItem> inputDatas) {
        if (inputDatas == null || inputDatas.size() != 3) {
            L.error(TAG, "outputData inputDatas == null or inputDatas.size() != 3");
            return null;
        }

        Point outputSize = outputSize(inputDatas);
        if (outputSize == null) {
            L.error(TAG, "outputData outputSize == null");
            return null;
        }

        Rect margin = new Rect(0, 0, 0, 0);
        List<LinkOutputItem> outputData = new ArrayList<>();
        Point size1 = new Point(inputDatas.get(0).width, inputDatas.get(0).height);
        Point size2 = new Point(inputDatas.get(1).width, inputDatas.get(1).height);
        Point size3 = new Point(inputDatas.get(2).width, inputDatas.get(2).height);
        boolean self = size1.x > size1.y;
        boolean person1 = size2.x > size2.y;
        boolean person2 = size3.x > size3.y;
        // This is the same test as outputSize, so this branch runs exactly when the canvas was
        // sized landscape.
        if (person1 || person2 || self) {
            //16 : 9
            int marginTop;
            // Zero top margin only when index 0 is landscape; a portrait index 0 on a landscape
            // canvas gets 72dp.
            if (self) {
                marginTop = 0;
            } else {
                marginTop = DensityUtil.dip2px(BaseApp.gContext, 72.0F);
            }
            margin.set(0, marginTop, 0, 0);//预览页对方画面的margin
            //self
            Rect srcRectPutSelf = Utils.rect(outputSize, m16To9PutRectF1);
            // A landscape self keeps its centre half to fill the 8:9 left slot; a portrait self
            // uses the shared 8:9 crop.
            Rect srcRectCropSelf = size1.x > size1.y ? Utils.rect(size1, m16To9LandCropRectF1) : Utils.rect(size1, m16To9PortCropRectF1);
            LinkLayout linkLayoutSelf = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, srcRectPutSelf, srcRectCropSelf, 0);
            outputData.add(new LinkOutputItem(inputDatas.get(0), linkLayoutSelf));
            //person1
            LinkLayout linkLayoutPerson1;
            // Each other input's orientation picks both its slot and its ratio: landscape gets
            // RATIO_16_9 in a full quadrant, portrait gets RATIO_8_9 in the narrow strip.
            if (size2.x > size2.y) {
                Rect srcRectPutPerson1 = Utils.rect(outputSize, m16To9LandPutRectF2);
                Rect srcRectCropPerson1 = Utils.rect(size2, m16To9LandCropRectFOther);
                linkLayoutPerson1 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_16_9, srcRectPutPerson1, srcRectCropPerson1, 1);
            } else {
                Rect srcRectPutPerson1 = Utils.rect(outputSize, m16To9PortPutRectF2);
                Rect srcRectCropPerson1 = Utils.rect(size2, m16To9PortCropRectFOther);
                linkLayoutPerson1 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, srcRectPutPerson1, srcRectCropPerson1, 1);
            }
            outputData.add(new LinkOutputItem(inputDatas.get(1), linkLayoutPerson1));
            //person2
            LinkLayout linkLayoutPerson2;
            if (size3.x > size3.y) {
                Rect srcRectPutPerson2 = Utils.rect(outputSize, m16To9LandPutRectF3);
                Rect srcRectCropPerson2 = Utils.rect(size3, m16To9LandCropRectFOther);
                linkLayoutPerson2 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_16_9, srcRectPutPerson2, srcRectCropPerson2, 2);
            } else {
                Rect srcRectPutPerson2 = Utils.rect(outputSize, m16To9PortPutRectF3);
                Rect srcRectCropPerson2 = Utils.rect(size3, m16To9PortCropRectFOther);
                linkLayoutPerson2 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, srcRectPutPerson2, srcRectCropPerson2, 2);
            }
            outputData.add(new LinkOutputItem(inputDatas.get(2), linkLayoutPerson2));
        } else {
            // all portrait: 12 : 9
            int marginTop = DensityUtil.dip2px(BaseApp.gContext, ChannelTypeHelper.isFaceScoreLive(gameId) ? 79.0F : 49.0F);
            margin.set(0, marginTop, 0, 0);//预览页对方画面的margin
            //me
            Rect srcRectPutMe = Utils.rect(outputSize, m12To9PutRectF1);
            Rect srcRectCropMe = Utils.rect(size1, m12To9CropRectF);
            LinkLayout linkLayoutMe = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, srcRectPutMe, srcRectCropMe, 0);
            outputData.add(new LinkOutputItem(inputDatas.get(0), linkLayoutMe));
            //person1
            Rect srcRectPutPerson1 = Utils.rect(outputSize, m12To9PutRectF2);
            Rect srcRectCropPerson1 = Utils.rect(size2, m12To9CropRectF);
            LinkLayout linkLayoutPerson1 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, srcRectPutPerson1, srcRectCropPerson1, 1);
            outputData.add(new LinkOutputItem(inputDatas.get(1), linkLayoutPerson1));
            //person2
            Rect srcRectPutPerson2 = Utils.rect(outputSize, m12To9PutRectF3);
            Rect srcRectCropPerson2 = Utils.rect(size3, m12To9CropRectF);
            LinkLayout linkLayoutPerson2 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, srcRectPutPerson2, srcRectCropPerson2, 2);
            outputData.add(new LinkOutputItem(inputDatas.get(2), linkLayoutPerson2));
        }

        LinkOutputLayout linkOutputLayout = new LinkOutputLayout(outputSize, margin);
        // The second argument is fixed at 0 here, while LinkLayoutScale3New passes its resolution
        // tier 0–2 in that position.
        return new LinkOutputData(linkOutputLayout, 0, outputData);
    }
}
