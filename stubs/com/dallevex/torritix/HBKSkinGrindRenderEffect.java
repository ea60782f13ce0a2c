package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's skin smoothing node (the SDK is not served by any registry): the
 * smoothing algorithm, its opacity (read back for reports) and the segment it is limited to.
 */
public class HBKSkinGrindRenderEffect extends HNode {

    public enum HBKSkinGrindRenderType {
        HBKSkinGrindRenderType1,
        HBKSkinGrindRenderType3,
        HBKSkinGrindRenderType7
    }

    private HBKSkinGrindRenderType type = HBKSkinGrindRenderType.HBKSkinGrindRenderType1;
    private float opacityValue;
    private int segmentType;

    public HBKSkinGrindRenderEffect(long ptr) {
        super(ptr);
    }

    public void setType(HBKSkinGrindRenderType type) {
        this.type = type;
    }

    public HBKSkinGrindRenderType getType() {
        return type;
    }

    public void setOpacityValue(float opacityValue) {
        this.opacityValue = opacityValue;
    }

    public float getOpacityValue() {
        return opacityValue;
    }

    /** The segmentation mask (a detect type) that limits the smoothing, e.g. 6 for skin. */
    public void setSegmentType(int segmentType) {
        this.segmentType = segmentType;
    }
}
