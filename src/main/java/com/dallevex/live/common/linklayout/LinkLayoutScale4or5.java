/*
 * Builds a one-large-plus-four-small layout for four or five link inputs: input 1 fills the left
 * half of the canvas, and inputs 2 to 5 fill a 2x2 grid of quarter cells in the right half.
 * outputData finds the own item and derives the canvas size, bitrate type and preview margin from
 * it. For each slot it then picks a source crop by that input's orientation and records a nickname
 * resource at the slot's rect. With only four inputs, slot 5 gets a placeholder resource instead
 * of a video item.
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

public class LinkLayoutScale4or5 {
    private static final String TAG="LinkLayoutScale4or5";

    // 16:9 的位置信息
    private static final RectF m16To9PutRectF1 = new RectF(0.f, 0.f, 0.5f, 1.0f);
    /**
     * Slots 2 to 5 are each a quarter of the width and half the height; on a 960x544 canvas that
     * is 240x272, against 480x544 for slot 1.
     */
    private static final RectF m16To9PutRectF2 = new RectF(0.5f, 0.f, 0.75f, 0.5f);
    private static final RectF m16To9PutRectF3 = new RectF(0.75f, 0.f, 1f, 0.5f);
    private static final RectF m16To9PutRectF4 = new RectF(0.5f, 0.5f, 0.75f, 1f);
    private static final RectF m16To9PutRectF5 = new RectF(0.75f, 0.5f, 1f, 1f);

    /**
     * Landscape sources keep only the middle half of their width at full height, so a 640x368
     * source is cut to 320x368.
     */
    private static final RectF m16To9LandCropRectF = new RectF(0.25f, 0.f, 0.75f, 1f);
    private static final RectF m16To9PortCropRectF = Utils.port8To9CropRectF();

    /**
     * Pixel rect of slot 5, used for the fifth input or, with four inputs, for the placeholder; it
     * is public, so callers can locate that slot for a given canvas size.
     */
    public static Rect putRect5(Point outputSize) {
        return Utils.rect(outputSize, m16To9PutRectF5);
    }

    // step1: 计算开播大小
    private static Point outputSize(LinkInputItem meInput) {
        // The canvas is always landscape-shaped: an own input of 544x960 gives 960x544.
        int sizeMax = Math.max(meInput.width, meInput.height);
        int sizeMin = Math.min(meInput.width, meInput.height);
        return new Point(sizeMax, sizeMin);
    }


    // step1.5: 低码率选择
    private static int bitrateType(LinkInputItem meInput) {
        int bitrateType;
        // Orientation is ignored through max/min: 640x368 maps to 0, 960x544 to 1 and every other
        // resolution to 2, so an own input of 544x960 gives 1.
        int sizeMax = Math.max(meInput.width, meInput.height);
        int sizeMin = Math.min(meInput.width, meInput.height);
        if (sizeMax == 640 && sizeMin == 368) {
            bitrateType = 0;
        } else if (sizeMax == 960 && sizeMin == 544) {
            bitrateType = 1;
        } else {
            bitrateType = 2;
        }
        return bitrateType;
    }

    // step2: 计算布局
    public static LinkOutputData outputData(long gameId, List<LinkInputItem> inputDatas) {
        // Only four or five items are accepted; null or any other count logs and returns null, and
        // so does a missing own item.
        if (inputDatas == null || (inputDatas.size() != 4 && inputDatas.size() != 5)) {
            L.error(TAG, "outputData inputDatas == null or inputDatas.size() is not 4 or 5");
            return null;
        }

        LinkInputItem meInput = Utils.myItem(inputDatas);
        if (meInput == null) {
            L.error(TAG, "outputData myItem == null");
            return null;
        }
        Point outputSize = outputSize(meInput);

        // 使用实际的分辨率来判断
        int lowLatencyBitrateType = bitrateType(meInput);

        Rect previewMargin;
        boolean isLand = meInput.width > meInput.height; // 当前主播是否横屏直播
        // The margin depends on the own input only: landscape uses Utils.landPreviewMargin, while
        // portrait takes the value from Utils.marginTop for this game, converts it from dp to
        // pixels and passes it to Utils.portPreviewMargin.
        if (isLand) {
            previewMargin = Utils.landPreviewMargin(outputSize);
        } else {
            int bottomMargin = (int) Utils.marginTop(gameId);
            bottomMargin = DensityUtil.dip2px(BaseApp.gContext, bottomMargin);
            previewMargin = Utils.portPreviewMargin(outputSize, bottomMargin);
        }

        List<LinkOutputItem> outputItems = new ArrayList<>();

        boolean has5Item = inputDatas.size() == 5;
        Point inputSize1 = new Point(inputDatas.get(0).width, inputDatas.get(0).height);
        Point inputSize2 = new Point(inputDatas.get(1).width, inputDatas.get(1).height);
        Point inputSize3 = new Point(inputDatas.get(2).width, inputDatas.get(2).height);
        Point inputSize4 = new Point(inputDatas.get(3).width, inputDatas.get(3).height);
        // Null when there is no fifth item; isLand5 relies on the has5Item check short-circuiting,
        // so that null is never dereferenced.
        Point inputSize5 = has5Item ? new Point(inputDatas.get(4).width, inputDatas.get(4).height) : null;

        boolean isLand1 = inputSize1.x > inputSize1.y;
        boolean isLand2 = inputSize2.x > inputSize2.y;
        boolean isLand3 = inputSize3.x > inputSize3.y;
        boolean isLand4 = inputSize4.x > inputSize4.y;
        boolean isLand5 = has5Item && inputSize5.x > inputSize5.y;

        // 所有画面都使用8:9布局
        ArrayList<ResourceDetail> resources = new ArrayList<>();

        // Every slot is tagged RATIO_8_9 whatever its orientation, and only the crop differs. Each
        // slot also adds a nickname resource at its put rect, in slot order.
        LinkLayout linkLayout1;
        RectF putRectF = m16To9PutRectF1;
        RectF inRectF;
        if (isLand1) {
            inRectF = m16To9LandCropRectF;
        } else {
            inRectF = m16To9PortCropRectF;
        }
        Rect putRect = Utils.rect(outputSize, putRectF);
        Rect inRect = Utils.rect(inputSize1, inRectF);
        linkLayout1 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRect, inRect, 0);
        LinkOutputItem outputItem1 = new LinkOutputItem(inputDatas.get(0), linkLayout1);
        outputItems.add(outputItem1);
        resources.add(Utils.createNickResource(inputDatas.get(0).nick, putRect));

        LinkLayout linkLayout2;
        putRectF = m16To9PutRectF2;
        if (isLand2) {
            inRectF = m16To9LandCropRectF;
        } else {
            inRectF = m16To9PortCropRectF;
        }
        putRect = Utils.rect(outputSize, putRectF);
        inRect = Utils.rect(inputSize2, inRectF);
        linkLayout2 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRect, inRect, 1);
        LinkOutputItem outputItem2 = new LinkOutputItem(inputDatas.get(1), linkLayout2);
        outputItems.add(outputItem2);
        resources.add(Utils.createNickResource(inputDatas.get(1).nick, putRect));

        LinkLayout linkLayout3;
        putRectF = m16To9PutRectF3;
        if (isLand3) {
            inRectF = m16To9LandCropRectF;
        } else {
            inRectF = m16To9PortCropRectF;
        }
        putRect = Utils.rect(outputSize, putRectF);
        inRect = Utils.rect(inputSize3, inRectF);
        linkLayout3 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRect, inRect, 2);
        LinkOutputItem outputItem3 = new LinkOutputItem(inputDatas.get(2), linkLayout3);
        outputItems.add(outputItem3);
        resources.add(Utils.createNickResource(inputDatas.get(2).nick, putRect));

        LinkLayout linkLayout4;
        putRectF = m16To9PutRectF4;
        if (isLand4) {
            inRectF = m16To9LandCropRectF;
        } else {
            inRectF = m16To9PortCropRectF;
        }
        putRect = Utils.rect(outputSize, putRectF);
        inRect = Utils.rect(inputSize4, inRectF);
        linkLayout4 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRect, inRect, 3);
        LinkOutputItem outputItem4 = new LinkOutputItem(inputDatas.get(3), linkLayout4);
        outputItems.add(outputItem4);
        resources.add(Utils.createNickResource(inputDatas.get(3).nick, putRect));

        // Computed before the branch because both cases need slot 5's rect, so resources always
        // ends with five entries while outputItems holds four or five.
        Rect putRect5 = putRect5(outputSize);
        if (has5Item) {
            LinkLayout linkLayout5;
            if (isLand5) {
                inRectF = m16To9LandCropRectF;
            } else {
                inRectF = m16To9PortCropRectF;
            }
            inRect = Utils.rect(inputSize5, inRectF);
            linkLayout5 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRect5, inRect, 4);
            LinkOutputItem outputItem5 = new LinkOutputItem(inputDatas.get(4), linkLayout5);
            outputItems.add(outputItem5);

            resources.add(Utils.createNickResource(inputDatas.get(4).nick, putRect5));
        } else {
           // 添加默认的占位图片
            resources.add(Utils.createDefaultResource8_9(putRect5));
        }

        LinkOutputLayout outputLayout = new LinkOutputLayout(outputSize, previewMargin);
        // The four-argument constructor carries the resources list along with the computed bitrate
        // type.
        LinkOutputData outputData = new LinkOutputData(outputLayout, lowLatencyBitrateType, outputItems, resources);
        return outputData;
    }
}
