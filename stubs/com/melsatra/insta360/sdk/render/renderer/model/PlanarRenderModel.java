package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.sdk.render.renderer.model.sticker.StickerManager;

import org.rajawali3d.Object3D;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.math.Matrix4;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves): the base
 * of the flat (planar) panorama models. The subclasses build the planes and two materials per
 * plane: the plain one samples a 2D texture, the transformed one an external (OES) texture, as
 * video and camera frames come; a new texture goes to each plane through the material of its
 * kind. It keeps the plane size, the pre and post rotations and the model's stickers.
 */
public abstract class PlanarRenderModel extends RenderModel {
    protected Object3D[] planes;
    protected Material[] materials;
    protected Material[] transformedMaterials;
    protected float planeHeight = 1f;
    protected float planeWidth = 2f;
    protected float planeSize = 1f;
    protected Matrix4 preRotation = new Matrix4();
    protected Matrix4 postRotation = new Matrix4();

    private final StickerManager stickerManager = new StickerManager(this);

    public PlanarRenderModel(String tag, int layerCount) {
        super(tag, layerCount);
    }

    public PlanarRenderModel(String tag, float heightPerUnit) {
        super(tag);
        planeHeight = heightPerUnit;
        planeWidth = heightPerUnit * 2;
    }

    @Override
    public void setPreMatrix(Matrix4 preMatrix) {
        super.setPreMatrix(preMatrix);
        preRotation = preMatrix;
    }

    @Override
    public void setPostMatrix(Matrix4 postMatrix) {
        super.setPostMatrix(postMatrix);
        postRotation = postMatrix;
    }

    @Override
    public void updateTexture(ATexture texture) {
        if (planes != null && materials != null && transformedMaterials != null) {
            boolean external = texture.getTextureType() == ATexture.TextureType.VIDEO_TEXTURE;
            for (int i = 0; i < planes.length; i++) {
                materials[i].getTextureList().clear();
                transformedMaterials[i].getTextureList().clear();
                Material material = external ? transformedMaterials[i] : materials[i];
                try {
                    material.addTexture(texture);
                    planes[i].setMaterial(material);
                } catch (ATexture.TextureException e) {
                    e.printStackTrace();
                }
            }
        }
        this.texture = texture;
    }

    @Override
    public StickerManager getStickerManager() {
        return stickerManager;
    }
}
