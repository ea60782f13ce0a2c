/*
 * Holds an x, y, width and height that the constructor sets once and the accessors only read, with
 * no checks on sign or size.
 */
package com.dallevex.anchor.vap;

/**
 * A rectangle of a video frame, in pixels.
 */
public class VapRect {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public VapRect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
