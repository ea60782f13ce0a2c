/*
 * Base for screen layouts that split the output into render layers. build stores the output size,
 * getRenderLayers creates layers sized from it, and the renderer calls onRenderBefore and
 * onRenderAfter around each layer. Subclasses override these hooks to adjust camera ratio or
 * visibility and report mode changes through the listener.
 */
package com.melsatra.insta360.sdk.render.renderer.screen;

import android.view.MotionEvent;

import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.layer.RenderLayer;

import java.util.List;

import org.rajawali3d.cameras.Camera;

/**
 * ===========================
 * 类描述：屏幕管理
 * ===========================
 */
public abstract class BaseScreen {

    public interface OnScreenChangedListener {
        void onChanged(int type);
    }

    /**
     * 普通模式
     */
    public static final int TYPE_NORMAL = 0;

    /**
     * VR模式
     */
    public static final int TYPE_VR = 1;

    protected double width;
    protected double height;
    protected OnScreenChangedListener onScreenChangedListener = null;

    /**
     * Must run before getRenderLayers, since subclasses size their layers from width and height;
     * otherwise both are 0.
     */
    public void build(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public void release() {

    }

    public abstract List<RenderLayer> getRenderLayers(Insta360PanoRenderer scene);

    /**
     * Applies the layer's own viewport before it is drawn; overrides call super first to keep
     * this.
     */
    public void onRenderBefore(int layerType, RenderLayer layer, final Camera camera) {
        layer.setViewPortSize();
    }

    public void onRenderAfter(int layerType, RenderLayer layer, final Camera camera) {

    }

    /**
     * Subclasses return TYPE_VR when they show a split view.
     */
    public int getScreenType() {
        return TYPE_NORMAL;
    }

    public void setOnScreenChangedListener(OnScreenChangedListener onScreenChangedListener) {
        this.onScreenChangedListener = onScreenChangedListener;
    }

    public boolean onKeyUp(MotionEvent event) {
        return false;
    }

}
