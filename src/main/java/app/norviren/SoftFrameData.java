/*
 * Carries one software frame: pixel bytes, width, height, stride, rect and offset arrays, and a
 * key. setValues refills an instance, and the arrays are kept by reference, not copied.
 */
package app.norviren;

public class SoftFrameData {
    public byte[] pixels;
    public int width, height, stride;
    public int[] rects, offsets;
    public String key;

    public SoftFrameData(byte[] pixels, int width, int height, int stride, int[] rects, int[] offsets, String key) {
        setValues(pixels, width, height, stride, rects, offsets, key);
    }

    public void setValues(byte[] pixels, int width, int height, int stride, int[] rects, int[] offsets, String key) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.rects = rects;
        this.offsets = offsets;
        this.key = key;
    }
}
