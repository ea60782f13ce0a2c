/*
 * Turns the list of link inputs into the data needed to composite them. buildOutputData picks a
 * preset from the member count and the self input's orientation. buildOutputDataWithLayout then
 * sizes the canvas, places each input in its cell and, with SEI on, adds nickname and filler
 * resources. Each missing piece is logged and returns null.
 */
package com.dallevex.live.link.linklayout;

import android.graphics.Point;
import android.graphics.Rect;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.HUYA.ResourceDetail;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import app.linklayout.LinkInputData;
import app.linklayout.LinkLayoutUtils;
import com.dallevex.live.common.linklayout.LinkLayout;
import com.dallevex.live.common.linklayout.LinkOutputLayout;
import util.SafeLists;

public class LinkOutputBuilder {
    /**
     * Sorts the sides first, so orientation does not matter: 640x368 and 368x640 both give 0,
     * 960x544 or 544x960 gives 1, and any other size gives 2.
     */
    public static int resolveSizeType(LinkInputData item) {
        int width = Math.max(item.width, item.height);
        int height = Math.min(item.width, item.height);
        if (width == 640 && height == 368) {
            return 0;
        }
        if (width == 960 && height == 544) {
            return 1;
        }
        return 2;
    }

    public static LinkOutputData buildOutputData(List<LinkInputData> inputItems, boolean supportSei) {
        // With fewer than two inputs there is nothing to compose, so null comes back.
        if (inputItems == null || inputItems.size() < 2) {
            return null;
        }

        LinkInputData myItem = LinkLayoutUtils.findSelfInput(inputItems);
        if (myItem == null) {
            L.error("LinkLayoutHelper", "outputData myItem is null");
            return null;
        }

        LinkLayoutSpec layoutSpec = LayoutPresets.selectPreset(myItem.width > myItem.height, inputItems.size(), supportSei);
        if (layoutSpec == null) {
            L.error("LinkLayoutHelper", "outputData, layoutParams is null");
            return null;
        }

        return buildOutputDataWithLayout(inputItems, layoutSpec, supportSei);
    }

    public static LinkOutputData buildOutputDataWithLayout(List<LinkInputData> inputDatas, LinkLayoutSpec layoutSpec, boolean supportSei) {
        if (inputDatas == null) {
            L.error("LinkLayoutHelper", "inputDatas is null");
            return null;
        }

        // Looked up again because this method can also be called directly with a custom spec.
        LinkInputData myItem = LinkLayoutUtils.findSelfInput(inputDatas);
        if (myItem == null) {
            L.error("LinkLayoutHelper", "outputData myItem is null");
            return null;
        }

        boolean isLandscape = myItem.width > myItem.height;

        // The canvas pixel size comes from the self input's pixel area and the spec's output
        // ratio.
        Point outputSize = LinkLayoutUtils.computeAspectSize(myItem.width * myItem.height, layoutSpec.getOutputWidth(), layoutSpec.getOutputHeight());
        if (outputSize == null) {
            L.error("LinkLayoutHelper", "outputData, outputSize is null");
            return null;
        }

        int lowLatencyBitrateType = resolveSizeType(myItem);

        Rect outputRect;
        // Landscape canvases are fitted to the screen. Portrait ones get a top rect sized from a
        // dp base value converted to pixels.
        if (isLandscape) {
            outputRect = LinkLayoutUtils.fitToScreen(outputSize);
        } else {
            outputRect = LinkLayoutUtils.createTopRect(outputSize, DensityUtil.dip2px(ArkValue.gContext, LinkLayoutUtils.getBaseSize()));
        }

        List<LinkOutputItem> outputItems = new ArrayList<>();
        ArrayList<ResourceDetail> resources = new ArrayList<>();

        LinkLayout.AspectRatioType aspectRatioType = layoutSpec.getAspectRatioType();

        for (int i = 0; i < inputDatas.size(); i++) {
            // Input i always takes cell i, so input order decides placement; getCellRect yields
            // null for inputs past the last cell.
            Rect scaleRect = LinkLayoutUtils.scaleRect(outputSize, layoutSpec.getCellRect(i));
            Rect instructRect = LinkLayoutUtils.letterboxRect(SafeLists.get(inputDatas, i, null).width, SafeLists.get(inputDatas, i, null).height, layoutSpec.getCellWidth(), layoutSpec.getCellHeight());

            // -1 means no SEI index is set for this cell, so the input's position is used instead.
            int seiIndex = layoutSpec.getSeiIndex(i);
            if (seiIndex == -1) {
                seiIndex = i;
            }

            LinkLayout linkLayout = new LinkLayout(aspectRatioType, scaleRect, instructRect, seiIndex);

            LinkOutputItem outputItem = new LinkOutputItem(SafeLists.get(inputDatas, i, null), linkLayout);
            SafeLists.add(outputItems, outputItem);

            // When SEI is off, resources stays an empty list rather than null.
            if (supportSei) {
                //nick
                SafeLists.add(resources, LinkLayoutUtils.createTextResource(SafeLists.get(inputDatas, i, null).nick, scaleRect));
            }
        }

        // With a preset from buildOutputData this condition selects layoutFour16x9Split, whose
        // empty bottom-right quarter is filled. Example: a 960x544 self input with four members
        // and SEI gets this filler and bitrate type 1.
        if (myItem.width >= myItem.height && outputItems.size() == 4 && supportSei) {
            SafeLists.add(resources, LinkLayoutUtils.createDefaultResource(LinkLayoutUtils.scaleRect(outputSize, LayoutPresets.subCellRect)));
        }

        LinkOutputLayout outputLayout = new LinkOutputLayout(outputSize, outputRect);
        return new LinkOutputData(outputLayout, lowLatencyBitrateType, outputItems, resources);
    }
}
