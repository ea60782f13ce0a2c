package com.dallevex.svkit.gl;

/**
 * Stand-in for the video-edit engine's timeline base (SvKit, a native/GL editing engine that no
 * registry serves): the canvas size of the video, the scale it is shown at, and the play position
 * that the items placed on it are drawn for. The timeline that holds the items is
 * com.dallevex.svkit.edit.SvTimeline.
 */
public class SvTimeline {
    private int width;
    private int height;
    private float scale = 1f;
    /**
     * Play position in microseconds.
     */
    private long currentPosition;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }
}
