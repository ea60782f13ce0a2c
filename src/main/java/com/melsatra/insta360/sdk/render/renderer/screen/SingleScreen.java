/*
 * Simplest screen: one layer covering the full built size, named with the scene id appended, and
 * destroyed on release.
 */
package com.melsatra.insta360.sdk.render.renderer.screen;

import com.melsatra.insta360.sdk.render.renderer.Insta360PanoRenderer;
import com.melsatra.insta360.sdk.render.renderer.layer.RenderLayer;

import java.util.ArrayList;
import java.util.List;

/**
 * ===========================
 * 类描述：单屏
 * ===========================
 */
public class SingleScreen extends BaseScreen {

    private String name;

    private RenderLayer layer;

    public SingleScreen() {
        this("single");
    }

    public SingleScreen(String name) {
        super();
        this.name = name;
    }

    @Override
    public void release() {
        super.release();
        if (layer != null) {
            layer.destroy();
            layer = null;
        }
    }

    @Override
    public List<RenderLayer> getRenderLayers(Insta360PanoRenderer scene) {
        List<RenderLayer> layers = new ArrayList<RenderLayer>();
        // Sized from build's width and height, so build must come first.
        layer = new RenderLayer(scene.getId(), name + "_" + scene.getId(), 0.0, 0.0, width, height, width, height);
        layers.add(layer);
        return layers;
    }

}
