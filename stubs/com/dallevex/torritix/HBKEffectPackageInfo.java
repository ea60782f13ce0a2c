package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's effect package description (the SDK is not served by any
 * registry), as BKRenderWrapper.resolveEffectPackageInfo reads it from a package: the bit set of AI
 * features the package needs (4 expressions, 0x80 cartoon, ...) and its extra text.
 */
public class HBKEffectPackageInfo {
    private final int aiFeaturesRequired;
    private final String extra;

    public HBKEffectPackageInfo(int aiFeaturesRequired, String extra) {
        this.aiFeaturesRequired = aiFeaturesRequired;
        this.extra = extra;
    }

    public int getAiFeaturesRequired() {
        return aiFeaturesRequired;
    }

    public String getExtra() {
        return extra;
    }
}
