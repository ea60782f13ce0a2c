package com.dallevex.svkit.edit;

/**
 * Stand-in for the video-edit engine's video effect of a clip (SvKit, a native/GL editing engine
 * that no registry serves): the effect package and its strength (0..1); nothing is drawn.
 */
public class SvVideoFx extends SvFx {
    private final String packagePath;
    private float strength;

    public SvVideoFx(String packagePath, float strength) {
        this.packagePath = packagePath;
        this.strength = strength;
    }

    public String getPackagePath() {
        return packagePath;
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }
}
