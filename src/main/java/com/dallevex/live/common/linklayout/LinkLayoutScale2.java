/*
 * Builds the side-by-side layout for exactly two streams. Each takes a fixed half of the output
 * frame, the first on the left and the second on the right, with the second drawn above. The
 * output size and bitrate tier depend on whether both inputs are portrait and on the size of the
 * item that Utils.myItem picks. Two portrait inputs show whole frames with RATIO_9_16 layouts;
 * otherwise each stream is cropped by its own orientation and marked RATIO_8_9. The result also
 * carries one nick resource per stream.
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

public class LinkLayoutScale2 {
    private static final String TAG = "LinkLayoutScale2";

    /**
     * Fractions of the output size: the left half and the right half, both at full height.
     */
    private static final RectF mPutRectF1 = new RectF(0f, 0f, 0.5f, 1f);
    private static final RectF mPutRectF2 = new RectF(0.5f, 0f, 1f, 1f);

    /**
     * Keeps the middle half of a landscape source's width at full height.
     */
    private static final RectF mLandCropRectF = new RectF(0.25f, 0f, 0.75f, 1f);
    private static final RectF mPortCropRectF = Utils.port8To9CropRectF();
    private static final RectF mFullCropRectF = new RectF(0f, 0f, 1f, 1f);

    /**
     * output size
     */
    private static Point outputSize(List<LinkInputItem> inputDatas, LinkInputItem myItem) {
        // Only the first two items are checked, and a square stream with width equal to height
        // counts as portrait.
        boolean size1Land = inputDatas.get(0).width > inputDatas.get(0).height;
        boolean size2Land = inputDatas.get(1).width > inputDatas.get(1).height;

        // 竖屏，竖屏
        if (!size1Land && !size2Land) {
            // Normalises the picked item's size so its orientation doesn't matter. For example,
            // 368x640 gives meLand 640 and mePort 368.
            int meLand = Math.max(myItem.width, myItem.height);
            int mePort = Math.min(myItem.width, myItem.height);

            // Only an exact 640x368, in either orientation, gets the smaller 576x512 output; every
            // other size gets 704x640.
            if ((meLand == 640 && mePort == 368)) {
                return new Point(576, 512);
            } else {
                return new Point(704, 640);
            }
        } else {
            // Mixed or landscape pairs get a landscape frame at the picked item's size. For
            // example, 544x960 gives 960x544.
            return new Point(Math.max(myItem.width, myItem.height), Math.min(myItem.width, myItem.height));
        }
    }

    /**
     * output bitrate type
     */
    private static int bitrateType(List<LinkInputItem> inputDatas, LinkInputItem myItem) {
        boolean size1Land = inputDatas.get(0).width > inputDatas.get(0).height;
        boolean size2Land = inputDatas.get(1).width > inputDatas.get(1).height;
        // ->0:360p ->1:540p ->2:720p
        int bitrateType = 0;

        int meLand = Math.max(myItem.width, myItem.height);
        int mePort = Math.min(myItem.width, myItem.height);

        // 竖屏，竖屏
        if (!size1Land && !size2Land) {
            if ((meLand == 640 && mePort == 368)) {
                bitrateType = 0;
            } else {
                bitrateType = 1;
            }
        } else {
            // Otherwise 640x368 maps to 0, 960x544 maps to 1, and anything else, such as 1280x720,
            // maps to 2.
            if ((meLand == 640 && mePort == 368)) {
                bitrateType = 0;
            } else if ((meLand == 960 && mePort == 544)) {
                bitrateType = 1;
            } else {
                bitrateType = 2;
            }
        }
        return bitrateType;
    }

    /**
     * output data
     * <p>
     * inputDatas    取 2 个
     * width > height 为横屏
     */
    public static LinkOutputData outputData(long gid, List<LinkInputItem> inputDatas) {
        // Rejects any size other than 2 by itself, so a direct call bypassing LinkLayoutHepler
        // still gets null.
        if (inputDatas == null || inputDatas.size() != 2) {
            L.error(TAG, "outputData inputDatas == null or inputDatas.size() != 2");
            return null;
        }

        // Without the picked item, no output size, tier or margin can be worked out, so the method
        // returns null.
        LinkInputItem myItem = Utils.myItem(inputDatas);
        if (null == myItem) {
            L.error(TAG, "outputData myItem == null");
            return null;
        }

        //// output metas
        Point outputSize = outputSize(inputDatas, myItem);
        int bitrateType = bitrateType(inputDatas, myItem);
        /// me's 屏幕方向
        Rect previewMargin;
        // A square stream takes the portrait branch here.
        boolean meL = myItem.width > myItem.height;
        if (meL) { // 横屏
            previewMargin = Utils.landPreviewMargin(outputSize);
        } else { // 竖屏
            // The portrait top margin depends on gid through Utils.marginTop and is converted from
            // dp to pixels for the current density.
            int top = DensityUtil.dip2px(BaseApp.gContext, Utils.marginTop(gid));
            previewMargin = Utils.portPreviewMargin(outputSize, top);
        }

        //// output datas
        List<LinkOutputItem> outputItems = new ArrayList<>();
        //// output resources
        ArrayList<ResourceDetail> resources;
        Rect cropRect1, cropRect2, putRect1, putRect2;
        Point size1 = new Point(inputDatas.get(0).width, inputDatas.get(0).height);
        Point size2 = new Point(inputDatas.get(1).width, inputDatas.get(1).height);
        // These repeat the orientation checks in outputSize and bitrateType, so all three choose
        // the same branch.
        boolean size1Land = size1.x > size1.y;
        boolean size2Land = size2.x > size2.y;

        // Both put rects come from the same output size and fixed fractions, so they don't depend
        // on the source sizes.
        putRect1 = Utils.rect(outputSize, mPutRectF1);
        putRect2 = Utils.rect(outputSize, mPutRectF2);
        resources = new ArrayList<>();

        // 竖屏，竖屏
        if (!size1Land && !size2Land) {
            // A whole-frame crop: both portrait sources are shown uncropped.
            cropRect1 = Utils.rect(size1, mFullCropRectF);
            LinkLayout layout = new LinkLayout(LinkLayout.AspectRatioType.RATIO_9_16, putRect1, cropRect1, 0);
            outputItems.add(new LinkOutputItem(inputDatas.get(0), layout));
            // Adds one nick resource per stream, placed by that stream's put rect.
            resources.add(Utils.createNickResource(inputDatas.get(0).nick, putRect1));

            cropRect2 = Utils.rect(size2, mFullCropRectF);
            // zOrder 1 draws the second stream above the first.
            LinkLayout layout2 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_9_16, putRect2, cropRect2, 1);
            outputItems.add(new LinkOutputItem(inputDatas.get(1), layout2));
            resources.add(Utils.createNickResource(inputDatas.get(1).nick, putRect2));
        } else {
            // Each source is cropped by its own orientation: landscape keeps the middle half and
            // portrait uses Utils.port8To9CropRectF. Both layouts are still typed RATIO_8_9.
            if (size1Land) {
                cropRect1 = Utils.rect(size1, mLandCropRectF);
            } else {
                cropRect1 = Utils.rect(size1, mPortCropRectF);
            }
            LinkLayout layout = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRect1, cropRect1, 0);
            outputItems.add(new LinkOutputItem(inputDatas.get(0), layout));
            resources.add(Utils.createNickResource(inputDatas.get(0).nick, putRect1));

            if (size2Land) {
                cropRect2 = Utils.rect(size2, mLandCropRectF);
            } else {
                cropRect2 = Utils.rect(size2, mPortCropRectF);
            }
            LinkLayout layout2 = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9, putRect2, cropRect2, 1);
            outputItems.add(new LinkOutputItem(inputDatas.get(1), layout2));
            resources.add(Utils.createNickResource(inputDatas.get(1).nick, putRect2));
        }

        //// output data
        LinkOutputLayout lyout = new LinkOutputLayout(outputSize, previewMargin);
        LinkOutputData outputData = new LinkOutputData(lyout, bitrateType, outputItems, resources);
        return outputData;
    }
}
