package com.dallevex.svkit.enhancetext;

/**
 * Stand-in for the video-edit engine's caption text animation (SvKit, a native/GL editing engine
 * that no registry serves): the animation package and how long one run lasts; nothing is drawn.
 */
public class EnhanceTextAnimation {
    private final String filePath;
    private float animationDuration;

    public EnhanceTextAnimation(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public float getAnimationDuration() {
        return animationDuration;
    }

    public void setAnimationDuration(float animationDuration) {
        this.animationDuration = animationDuration;
    }
}
