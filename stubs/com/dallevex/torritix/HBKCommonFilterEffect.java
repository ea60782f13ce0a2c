package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's common (lookup) filter node (the SDK is not served by any
 * registry): a node that loads a filter package (loadEffectConfig) and mixes it in at a strength.
 */
public class HBKCommonFilterEffect extends HNode {
    private float strength;

    public HBKCommonFilterEffect(long ptr) {
        super(ptr);
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public float getStrength() {
        return strength;
    }
}
