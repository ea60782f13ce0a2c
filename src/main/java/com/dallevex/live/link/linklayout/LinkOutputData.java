/*
 * Carries one composited link layout: the canvas layout, one output item per input, a bitrate
 * type, extra resources, and a SEI string that no constructor sets.
 */
package com.dallevex.live.link.linklayout;

import com.duowan.auk.NoProguard;
import com.duowan.HUYA.ResourceDetail;
import com.dallevex.live.common.linklayout.LinkOutputLayout;

import java.util.ArrayList;
import java.util.List;

public class LinkOutputData implements NoProguard {

    public LinkOutputLayout outputLayout;
    public List<LinkOutputItem> outputItems;
    /**
     * Holds 0, 1 or 2 from resolveSizeType when LinkOutputBuilder creates the object.
     */
    public int lowLatencyBitrateType;
    public ArrayList<ResourceDetail> resources;
    public String seiData;

    /**
     * The shorter constructors default the bitrate type to 0 and resources to null, whereas
     * LinkOutputBuilder always passes a list.
     */
    public LinkOutputData(LinkOutputLayout outputLayout, List<LinkOutputItem> outputItems) {
        this(outputLayout, 0, outputItems, null);
    }

    public LinkOutputData(LinkOutputLayout outputLayout, int bitrateType, List<LinkOutputItem> outputItems) {
        this(outputLayout, bitrateType, outputItems, null);

    }

    public LinkOutputData(LinkOutputLayout outputLayout,
                          int lowLatencyBitrateType,
                          List<LinkOutputItem> outputItems, ArrayList<ResourceDetail> resources) {
        this.outputLayout = outputLayout;
        this.lowLatencyBitrateType = lowLatencyBitrateType;
        this.outputItems = outputItems;
        this.resources = resources;
    }
}
