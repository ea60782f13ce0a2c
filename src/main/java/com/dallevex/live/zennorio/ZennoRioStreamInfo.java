/*
 * A plain holder for one game stream's name, size, external game size and position, with a
 * multi-line toString for logging.
 */
package com.dallevex.live.zennorio;

public class ZennoRioStreamInfo {
    public String streamName;
    public int width;
    public int height;
    public int extGameWidth;
    public int extGameHeight;
    public int posX;
    public int posY;
    /**
     * Not set by the constructor, so it stays false until assigned.
     */
    public boolean needMixGameInVideo;

    public ZennoRioStreamInfo(String streamName, int width, int height, int extGameWidth, int extGameHeight, int posX, int posY) {
        this.streamName = streamName;
        this.width = width;
        this.height = height;
        this.extGameWidth = extGameWidth;
        this.extGameHeight = extGameHeight;
        this.posX = posX;
        this.posY = posY;
    }

    /**
     * Prints one field per line, in an order that differs from the constructor's.
     */
    public String toString() {
        return "zennoRioStreamName: " + this.streamName + "\nwidth: " + this.width + "\nheight: " + this.height + "\nx: " + this.posX + "\ny: " + this.posY + "\nneedMixGameInVideo: " + this.needMixGameInVideo + "\nextGameWidth: " + this.extGameWidth + "\nextGameHeight: " + this.extGameHeight + "\n";
    }
}
