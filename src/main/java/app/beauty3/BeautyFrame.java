/*
 * Carries one frame for AIBeautySoftDraw: raw bytes, size, stride and two int region arrays, which
 * setFrame there passes on.
 */
package app.beauty3;

/**
 * 软绘使用的帧数据.
 */
public class BeautyFrame {
    public byte[]  data;
    public int     width;
    public int     height;
    public int     stride;
    public int[]   pixelRegion;
    public int[]   extraRegion;

    public BeautyFrame(byte[] data, int width, int height, int stride, int[] pixelRegion, int[] extraRegion) {
        this.set(data, width, height, stride, pixelRegion, extraRegion);
    }

    public void set(byte[] data, int width, int height, int stride, int[] pixelRegion, int[] extraRegion) {
        // Arrays are stored by reference, so later writes by the caller show through in this
        // frame.
        this.data = data;
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.pixelRegion = pixelRegion;
        this.extraRegion = extraRegion;
    }
}
