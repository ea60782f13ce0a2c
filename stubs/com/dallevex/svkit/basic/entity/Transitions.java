package com.dallevex.svkit.basic.entity;

/**
 * Stand-in for the video-edit engine's built-in transitions (SvKit, no registry serves it): each
 * names the fragment shader asset it blends with.
 */
public enum Transitions {
    FADE("transition/fade.glsl"),
    SLIDE("transition/slide.glsl"),
    ZOOM("transition/zoom.glsl");

    private final String path;

    Transitions(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
