/*
 * Carries one texture frame for AIBeautyHardDraw, whose updateData reads textureId, width and
 * height; update refills the same instance so one object can be reused per frame.
 */
package app.beauty3;

/**
 * 硬解绘制使用的纹理参数.
 */
public class BeautyParams {
    public int textureId;
    public int width;
    public int height;
    public int rotation;
    public int mirror;

    public BeautyParams(int textureId, int width, int height, int rotation, int mirror) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.mirror = mirror;
    }

    public void update(int textureId, int width, int height, int rotation, int mirror) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.mirror = mirror;
    }
}
