/*
 * Contract shared by the planar and spherical stickers: build geometry against a RenderModel, set
 * up a material, refresh vertices or UVs, take pre/post matrices, and expose a texture and a name.
 */
package com.melsatra.insta360.sdk.render.renderer.model.sticker;

import com.melsatra.insta360.sdk.render.renderer.model.RenderModel;

import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.math.Matrix4;

public interface ISticker {
    void initModel(RenderModel renderModel);
    void initMaterial();
    void updateVertices();
    void updateUVs();
    void setPreMatrix(Matrix4 mMatrix);
    void setPostMatrix(Matrix4 mMatrix);
    ATexture getTexture();
    String getName();
}
