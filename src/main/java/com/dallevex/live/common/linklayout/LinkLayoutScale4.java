/*
 * Builds the composite layout for a four-party link session: outputData checks that exactly four
 * inputs are given, asks outputSize for the canvas size, then places each input in one quadrant of
 * a 2x2 grid in input order. If any input is landscape, the canvas is the own item's resolution
 * turned landscape, and each slot uses either a full-quadrant 16:9 rect or a narrower centred 8:9
 * rect. If all inputs are portrait, a smaller fixed canvas and inset 9:8 quadrant rects are used
 * instead. All rect tables are static fractions of the canvas, shared by every call.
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

public class LinkLayoutScale4 {
    private static final String TAG="LinkLayoutScale4";

    /**
     * Fraction of the canvas width, about 0.0926, left empty on each side of the all-portrait
     * grid; the 9:8 rects below start at it on the left and end at 1 minus it on the right.
     */
    private static final float HORIZONTAL_OFFSET_9TO8  = 540f / 5832f;  // 9:8 转到16:9上的偏移量

    /**
     * All-portrait slots are the top-left, top-right, bottom-left and bottom-right quadrants, each
     * trimmed by the offset on its outer edge, so each covers about 0.407 of the width and 0.5 of
     * the height.
     */
    private static final RectF m9To8PutRectF1 = new RectF(HORIZONTAL_OFFSET_9TO8, 0.f, 0.5f, 0.5f);
    private static final RectF m9To8PutRectF2 = new RectF(0.5f, 0.f, 1f - HORIZONTAL_OFFSET_9TO8, 0.5f);
    private static final RectF m9To8PutRectF3 = new RectF(HORIZONTAL_OFFSET_9TO8, 0.5f, 0.5f, 1f);
    private static final RectF m9To8PutRectF4 = new RectF(0.5f, 0.5f, 1f - HORIZONTAL_OFFSET_9TO8, 1f);
    /**
     * Source crop applied to every input in the all-portrait case.
     */
    private static final RectF m9To8CropRectF = Utils.port8To9CropRectF();

    /**
     * Mixed-orientation slots come in pairs per quadrant: the Land rect fills the whole quadrant,
     * while the Port rect keeps the same height but takes only a quarter of the canvas width,
     * centred in the quadrant (0.125 to 0.375 sits in the middle of 0 to 0.5).
     */
    private static final RectF m16To9LandPutRectF1 = new RectF(0.f, 0.f, 0.5f, 0.5f);
    private static final RectF m16To9PortPutRectF1 = new RectF(0.125f, 0.f, 0.375f, 0.5f);

    private static final RectF m16To9LandPutRectF2 = new RectF(0.5f, 0.f, 1f, 0.5f);
    private static final RectF m16To9PortPutRectF2 = new RectF(0.625f, 0.f, 0.875f, 0.5f);

    private static final RectF m16To9LandPutRectF3 = new RectF(0.f, 0.5f, 0.5f, 1f);
    private static final RectF m16To9PortPutRectF3 = new RectF(0.125f, 0.5f, 0.375f, 1f);

    private static final RectF m16To9LandPutRectF4 = new RectF(0.5f, 0.5f, 1f, 1f);
    private static final RectF m16To9PortPutRectF4 = new RectF(0.625f, 0.5f, 0.875f, 1f);

    /**
     * Landscape inputs are used uncropped; portrait inputs take the crop from
     * Utils.port8To9CropRectF.
     */
    private static final RectF m16To9LandCropRectF = new RectF(0.f, 0.f, 1f, 1f);
    private static final RectF m16To9PortCropRectF = Utils.port8To9CropRectF();

    // 有横屏时使用16:9, 全部竖屏时使用8:9
    // step1: 计算开播大小
    private static Point outputSize(List<LinkInputItem> inputDatas) {
        // Returns null when the own item is not found, which outputData logs as an error. Indexes
        // 0 to 3 below assume at least four items; outputData checks for exactly four before
        // calling.
        LinkInputItem meInput = Utils.myItem(inputDatas);
        if (meInput == null) {
            return null;
        }

        // 是否有横屏
        boolean isLand1 = inputDatas.get(0).width > inputDatas.get(0).height;
        boolean isLand2 = inputDatas.get(1).width > inputDatas.get(1).height;
        boolean isLand3 = inputDatas.get(2).width > inputDatas.get(2).height;
        boolean isLand4 = inputDatas.get(3).width > inputDatas.get(3).height;
        Point outputSize;
        // Any landscape input switches to the 16:9 canvas: the own resolution with its larger side
        // as width, so a 368x640 own input gives 640x368.
        if (isLand1 || isLand2 || isLand3 || isLand4) // 有横屏
        {
            int sizeMax = Math.max(meInput.width, meInput.height);
            int sizeMin = Math.min(meInput.width, meInput.height);
            outputSize = new Point(sizeMax, sizeMin);

        }
        else
        {
            int sizeMax = Math.max(meInput.width, meInput.height);
            int sizeMin = Math.min(meInput.width, meInput.height);
            // The all-portrait canvas depends only on the own resolution, with orientation ignored
            // through max/min: 640x368 gives 416x368, 960x544 gives 608x544, and anything else
            // falls back to 800x720.
            if (sizeMax == 640 && sizeMin == 368)
            {
                outputSize = new Point(416, 368);
            }
            else if (sizeMax == 960 && sizeMin == 544)
            {
                outputSize = new Point(608, 544);
            }
            else
            {
                outputSize = new Point(800, 720);
            }
        }

        return outputSize;
    }

    // step2: 计算布局
    public static LinkOutputData outputData(long gameId, List<LinkInputItem> inputDatas) {
        // Exactly four items are required; null or any other count logs and returns null.
        if (inputDatas == null || inputDatas.size() != 4) {
            L.error(TAG, "outputData inputDatas == null or inputDatas.size() != 4");
            return null;
        }

        Point outputSize = outputSize(inputDatas);
        if (outputSize == null) {
            L.error(TAG, "outputData outputSize == null");
            return null;
        }

        // Only the top margin is set below; the other three sides stay zero.
        Rect previewMargin = new Rect(0, 0, 0, 0);

        // 组装输出
        int lowLatencyBitrateType = 0;

        // Items are added in input order, so output item i always wraps input i.
        List<LinkOutputItem> outputItems = new ArrayList<>();

        Point inputSize1 = new Point(inputDatas.get(0).width, inputDatas.get(0).height);
        Point inputSize2 = new Point(inputDatas.get(1).width, inputDatas.get(1).height);
        Point inputSize3 = new Point(inputDatas.get(2).width, inputDatas.get(2).height);
        Point inputSize4 = new Point(inputDatas.get(3).width, inputDatas.get(3).height);

        boolean isLand1 = inputSize1.x > inputSize1.y;
        boolean isLand2 = inputSize2.x > inputSize2.y;
        boolean isLand3 = inputSize3.x > inputSize3.y;
        boolean isLand4 = inputSize4.x > inputSize4.y;

        // 横屏
        boolean isLand = isLand1;
        // Entered when at least one input is landscape; each of the four slots then picks its
        // rects from that input's own orientation.
        if (isLand1 || isLand2 || isLand3 || isLand4) {
            int topMargin;
            // The top margin follows the first input only: 0 when it is landscape, 72dp in pixels
            // otherwise, even if a later input is the landscape one.
            if (isLand) {
                topMargin = 0;
            } else {
                topMargin = DensityUtil.dip2px(BaseApp.gContext, 72.f);
            }

            previewMargin.set(0, topMargin, 0, 0);

            LinkLayout linkLayout1;
            // Landscape input gets the full top-left quadrant with the whole frame as source,
            // tagged RATIO_16_9; a portrait input gets the centred quarter-width rect with the
            // portrait crop, tagged RATIO_8_9. On a 640x368 canvas these fractions come to 320x184
            // versus 160x184. The last argument is the slot position.
            if (isLand1) {
                RectF putRectF = m16To9LandPutRectF1;
                RectF inRectF = m16To9LandCropRectF;
                Rect putRect = Utils.rect(outputSize, putRectF);
                Rect inRect = Utils.rect(inputSize1, inRectF);
                linkLayout1 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_16_9, putRect, inRect, 0);
            } else {
                RectF putRectF = m16To9PortPutRectF1;
                RectF inRectF = m16To9PortCropRectF;
                Rect putRect = Utils.rect(outputSize, putRectF);
                Rect inRect = Utils.rect(inputSize1, inRectF);
                linkLayout1 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRect, inRect, 0);
            }

            LinkOutputItem outputItem1 = new LinkOutputItem(inputDatas.get(0), linkLayout1);
            outputItems.add(outputItem1);

            // Slots 2 to 4 repeat the same choice with the top-right, bottom-left and bottom-right
            // rects and positions 1, 2 and 3.
            LinkLayout linkLayout2;
            if (isLand2) {
                RectF putRectF = m16To9LandPutRectF2;
                RectF inRectF = m16To9LandCropRectF;
                Rect putRect = Utils.rect(outputSize, putRectF);
                Rect inRect = Utils.rect(inputSize2, inRectF);
                linkLayout2 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_16_9, putRect, inRect, 1);
            } else {
                RectF putRectF = m16To9PortPutRectF2;
                RectF inRectF = m16To9PortCropRectF;
                Rect putRect = Utils.rect(outputSize, putRectF);
                Rect inRect = Utils.rect(inputSize2, inRectF);
                linkLayout2 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRect, inRect, 1);
            }
            LinkOutputItem outputItem2 = new LinkOutputItem(inputDatas.get(1), linkLayout2);
            outputItems.add(outputItem2);

            LinkLayout linkLayout3;
            if (isLand3) {
                RectF putRectF = m16To9LandPutRectF3;
                RectF inRectF = m16To9LandCropRectF;
                Rect putRect = Utils.rect(outputSize, putRectF);
                Rect inRect = Utils.rect(inputSize3, inRectF);
                linkLayout3 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_16_9, putRect, inRect, 2);
            } else {
                RectF putRectF = m16To9PortPutRectF3;
                RectF inRectF = m16To9PortCropRectF;
                Rect putRect = Utils.rect(outputSize, putRectF);
                Rect inRect = Utils.rect(inputSize3, inRectF);
                linkLayout3 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRect, inRect, 2);
            }
            LinkOutputItem outputItem3 = new LinkOutputItem(inputDatas.get(2), linkLayout3);
            outputItems.add(outputItem3);

            LinkLayout linkLayout4;
            if (isLand4) {
                RectF putRectF = m16To9LandPutRectF4;
                RectF inRectF = m16To9LandCropRectF;
                Rect putRect = Utils.rect(outputSize, putRectF);
                Rect inRect = Utils.rect(inputSize4, inRectF);
                linkLayout4 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_16_9, putRect, inRect, 3);
            } else {
                RectF putRectF = m16To9PortPutRectF4;
                RectF inRectF = m16To9PortCropRectF;
                Rect putRect = Utils.rect(outputSize, putRectF);
                Rect inRect = Utils.rect(inputSize4, inRectF);
                linkLayout4 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRect, inRect, 3);
            }

            LinkOutputItem outputItem4 = new LinkOutputItem(inputDatas.get(3), linkLayout4);
            outputItems.add(outputItem4);


        } else {
            // All-portrait branch: the top margin is 79dp for face-score channels and 49dp
            // otherwise, converted to pixels.
            int topMargin = DensityUtil.dip2px(BaseApp.gContext, ChannelTypeHelper.isFaceScoreLive(gameId) ? 79 : 49);
            previewMargin.set(0, topMargin, 0, 0);

            // Every slot uses an inset 9:8 quadrant with the same source crop, always tagged
            // RATIO_8_9; on a 416x368 canvas slot 1's fractions come to about x 38.5 to 208 and y
            // 0 to 184.
            RectF putRectF1 = m9To8PutRectF1;
            Rect putRect1 = Utils.rect(outputSize, putRectF1);
            Rect inRect1 = Utils.rect(inputSize1, m9To8CropRectF);
            LinkLayout linkLayout1 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRect1, inRect1, 0);
            LinkOutputItem outputItem1 = new LinkOutputItem(inputDatas.get(0), linkLayout1);
            outputItems.add(outputItem1);

            RectF putRectF2 = m9To8PutRectF2;
            Rect putRect2 = Utils.rect(outputSize, putRectF2);
            Rect inRect2 = Utils.rect(inputSize2, m9To8CropRectF);
            LinkLayout linkLayout2 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRect2, inRect2, 1);
            LinkOutputItem outputItem2 = new LinkOutputItem(inputDatas.get(1), linkLayout2);
            outputItems.add(outputItem2);

            RectF putRectF3 = m9To8PutRectF3;
            Rect putRect3 = Utils.rect(outputSize, putRectF3);
            Rect inRect3 = Utils.rect(inputSize3, m9To8CropRectF);
            LinkLayout linkLayout3 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRect3, inRect3, 2);
            LinkOutputItem outputItem3 = new LinkOutputItem(inputDatas.get(2), linkLayout3);
            outputItems.add(outputItem3);

            RectF putRectF4 = m9To8PutRectF4;
            Rect putRect4 = Utils.rect(outputSize, putRectF4);
            Rect inRect4 = Utils.rect(inputSize4, m9To8CropRectF);
            LinkLayout linkLayout4 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRect4, inRect4, 3);
            LinkOutputItem outputItem4 = new LinkOutputItem(inputDatas.get(3), linkLayout4);
            outputItems.add(outputItem4);
        }


        // The margin rect built above is stored by reference in the layout.
        LinkOutputLayout outputLayout = new LinkOutputLayout(outputSize, previewMargin);
        // The three-argument constructor leaves resources null, and the bitrate type passed here
        // is always 0.
        LinkOutputData outputData = new LinkOutputData(outputLayout, lowLatencyBitrateType, outputItems);
        return outputData;
    }


}
