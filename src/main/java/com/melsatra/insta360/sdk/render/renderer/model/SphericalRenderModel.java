/*
 * Base for sphere-based models that adds a StickerManager bound to this model and keeps stickers
 * in step with the view matrices. Whenever preMatrix or postMatrix is replaced, the new matrix
 * goes to every direct child of the innermost layer that implements ISticker, and that child
 * rebuilds its vertices.
 */
package com.melsatra.insta360.sdk.render.renderer.model;

import com.melsatra.insta360.sdk.render.renderer.model.sticker.ISticker;
import com.melsatra.insta360.sdk.render.renderer.model.sticker.StickerManager;

import org.rajawali3d.Object3D;
import org.rajawali3d.math.Matrix4;

/**
 * 球面全景模型基类
 */
public abstract class SphericalRenderModel extends RenderModel {

	/**
	 * Created in a field initializer, which runs only after the RenderModel constructor has
	 * returned.
	 */
	private StickerManager stickerManager = new StickerManager(this);

    public SphericalRenderModel(String tag) {
        super(tag);
    }


	public SphericalRenderModel(String tag, int layerCount) {
		super(tag, layerCount);
	}

    @Override
    public void setPreMatrix(Matrix4 preMatrix) {
        super.setPreMatrix(preMatrix);
        Object3D last = layers.get(layers.size() - 1);
        int childrenNum = last.getNumChildren();
        // Only direct children of the innermost layer are checked; children that are not ISticker
        // are skipped.
        for (int i = 0; i < childrenNum; i++) {
            Object3D child = last.getChildAt(i);
            if (child instanceof ISticker) {
                ((ISticker) child).setPreMatrix(preMatrix);
                ((ISticker) child).updateVertices();
            }
        }
    }

    @Override
    public void setPostMatrix(Matrix4 postMatrix) {
        super.setPostMatrix(postMatrix);
        Object3D last = layers.get(layers.size() - 1);
        int childrenNum = last.getNumChildren();
        for (int i = 0; i < childrenNum; i++) {
            Object3D child = last.getChildAt(i);
            if (child instanceof ISticker) {
                ((ISticker) child).setPostMatrix(postMatrix);
                ((ISticker) child).updateVertices();
            }
        }
    }

	@Override
	public StickerManager getStickerManager() {
		return stickerManager;
	}

}
