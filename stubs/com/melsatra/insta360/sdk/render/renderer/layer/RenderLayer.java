package com.melsatra.insta360.sdk.render.renderer.layer;

import android.opengl.GLES20;

import org.rajawali3d.Object3D;
import org.rajawali3d.renderer.RenderTarget;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * one screen region (x, y, width, height on a screen of a given size) that the model scene is
 * drawn into, through its own render target.
 */
public class RenderLayer extends Object3D {
    private final double x;
    private final double y;
    private double width;
    private double height;
    private double screenWidth;
    private double screenHeight;
    private final RenderTarget renderTarget;

    public RenderLayer(String rendererId, String name, double x, double y, double width, double height,
                       double screenWidth, double screenHeight) {
        super(name);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        renderTarget = new RenderTarget(name, Math.max(1, (int) width), Math.max(1, (int) height));
    }

    public RenderTarget getRenderTarget() {
        return renderTarget;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /** Keeps the layer's share of the screen when the screen size changes. */
    public void onSizeChanged(int newScreenWidth, int newScreenHeight) {
        if (screenWidth > 0 && screenHeight > 0) {
            width = width * newScreenWidth / screenWidth;
            height = height * newScreenHeight / screenHeight;
        }
        screenWidth = newScreenWidth;
        screenHeight = newScreenHeight;
        renderTarget.setWidth(Math.max(1, (int) width));
        renderTarget.setHeight(Math.max(1, (int) height));
    }

    public void setViewPortSize() {
        GLES20.glViewport((int) x, (int) y, (int) width, (int) height);
    }
}
