/*
 * Holds the result of a layout computation: the canvas layout, a bitrate type, one output item per
 * placed input and an optional list of extra resources. The shorter constructors leave resources
 * null, and the two-argument one also sets the bitrate type to 0.
 */
package com.dallevex.live.common.linklayout;

import com.duowan.HUYA.ResourceDetail;

import java.util.ArrayList;
import java.util.List;

public class LinkOutputData {
    public LinkOutputLayout outputLayout;
    public int lowLatencyBitrateType = 0;
    public List<LinkOutputItem> outputItems;
    public ArrayList<ResourceDetail> resources; //额外的资源,例如占位图等等

    public LinkOutputData(LinkOutputLayout outputLayout, int lowLatencyBitrateType, List<LinkOutputItem> outputItems,
                          ArrayList<ResourceDetail> resources) {
        this.outputLayout = outputLayout;
        this.lowLatencyBitrateType = lowLatencyBitrateType;
        this.outputItems = outputItems;
        this.resources = resources;
    }

    public LinkOutputData(LinkOutputLayout outputLayout, List<LinkOutputItem> outputItems) {
        this(outputLayout, 0, outputItems, null);
    }

    public LinkOutputData(LinkOutputLayout outputLayout, int lowLatencyBitrateType, List<LinkOutputItem> outputItems) {
        this(outputLayout, lowLatencyBitrateType, outputItems, null);
    }

}
