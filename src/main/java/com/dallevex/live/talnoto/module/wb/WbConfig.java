package com.dallevex.live.talnoto.module.wb;

/**
 * The layout of a named white board that the anchor last used: its canvas size and offset.
 */
public class WbConfig {
    public int canvasWidth;
    public int canvasHeight;
    public int offsetX;
    public int offsetY;

    public WbConfig() {
    }

    public WbConfig(int canvasWidth, int canvasHeight, int offsetX, int offsetY) {
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
