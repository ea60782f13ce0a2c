/*
 * Holds the encode size, bit rate and frame rate of a virtual live as mutable ints that stay 0
 * until set. getFps reads the value that setFrameRate writes.
 */
package living;

/**
 * The video size, bit rate and frame rate that a virtual (3D model) live encodes at.
 */
public class LivingParams2 {
    private int width;
    private int height;
    private int bitrate;
    private int frameRate;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getFps() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * Returns the set width unchanged, as getEncodeHeight does the height, with no scaling or
     * rounding in between.
     */
    public int getEncodeWidth() {
        return width;
    }

    public int getEncodeHeight() {
        return height;
    }
}
