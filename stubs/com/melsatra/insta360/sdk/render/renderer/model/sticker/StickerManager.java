package com.melsatra.insta360.sdk.render.renderer.model.sticker;

import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;

import org.rajawali3d.Object3D;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves): the
 * stickers of one render model, by name. Adding a sticker builds its model and material against
 * the render model and adds it to the model's innermost layer under its name; the renderer keeps
 * the viewport size here for the stickers to read.
 */
public class StickerManager {
    public static int sViewPortWidth;
    public static int sViewPortHeight;

    private final RenderModel renderModel;
    private final Map<String, ISticker> stickers = new LinkedHashMap<>();

    public StickerManager(RenderModel renderModel) {
        this.renderModel = renderModel;
    }

    public void addSticker(String name, ISticker sticker) {
        if (sticker == null) {
            return;
        }
        stickers.put(name, sticker);
        sticker.initModel(renderModel);
        sticker.initMaterial();
        if (sticker instanceof Object3D) {
            renderModel.addChildByTag(name, (Object3D) sticker);
        }
    }
}
