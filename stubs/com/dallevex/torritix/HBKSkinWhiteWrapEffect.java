package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's skin whitening node (the SDK is not served by any registry): the
 * whitening kind and its intensity, which the app reads back for its reports.
 */
public class HBKSkinWhiteWrapEffect extends HNode {

    public enum HBKSkinWhiteRenderType {
        HBKSkinWhiteRenderTypeAlgorithm,
        HBKSkinWhiteRenderTypeLookUpAdjust
    }

    private HBKSkinWhiteRenderType type = HBKSkinWhiteRenderType.HBKSkinWhiteRenderTypeAlgorithm;
    private float whitenessIntensity;

    public HBKSkinWhiteWrapEffect(long ptr) {
        super(ptr);
    }

    public void setType(HBKSkinWhiteRenderType type) {
        this.type = type;
    }

    public HBKSkinWhiteRenderType getType() {
        return type;
    }

    public void setWhitenessIntensity(float whitenessIntensity) {
        this.whitenessIntensity = whitenessIntensity;
    }

    public float getWhitenessIntensity() {
        return whitenessIntensity;
    }
}
