/*
 * Builds a textured 2D sprite from a drawable resource and computes a GL model matrix that places
 * and scales it around its centre. create decodes the bitmap, wraps it in a texture and builds a
 * parentless unit sized to that bitmap. doModelMatrix rebuilds the matrix only while the unit is
 * flagged invalid, then calls validate() so later frames reuse it.
 */
package com.duowan.live.common.widget;

import android.opengl.Matrix;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.gl.core.KGLCoordinate;
import com.duowan.auk.gl.texture.KGLDensityBitmap;
import com.duowan.auk.gl.texture.KGLDrawOrder2D;
import com.duowan.auk.gl.texture.KGLTexture2D;
import com.duowan.auk.gl.texture.KGLTextureRect2D;
import com.duowan.auk.gl.unit.KGLUnit2D;
import com.duowan.auk.gl.unit.KGLUnitParent2D;

public class HeartUnit extends KGLUnit2D {

    /**
     * Throws if the bitmap cannot be decoded or the texture cannot be created; a unit that is
     * invalid after construction is deleted and null is returned, so callers must check for null.
     */
    public static HeartUnit create(int resId, KGLTextureRect2D spriteCoord, KGLDrawOrder2D sourceZOrder) {
        KGLDensityBitmap bitmap = KGLDensityBitmap.decode(BaseApp.gContext, resId);
        if (bitmap == null) {
            throw new RuntimeException(String.format("decode res error, ResId %d", resId));
        }

        KGLTexture2D tex2D = KGLTexture2D.create(bitmap);
        if (tex2D == null) {
            throw new RuntimeException(String.format("create texture error, ResId %d", resId));
        }

        HeartUnit unit = new HeartUnit(null, tex2D, spriteCoord, sourceZOrder, bitmap.getWidth(), bitmap.getHeight());
        if (!unit.isValid()) {
            delete(unit);
            unit = null;
        }
        return unit;
    }

    protected HeartUnit(KGLUnitParent2D parent, KGLTexture2D texture,
                        KGLTextureRect2D spriteCoord, KGLDrawOrder2D sourceZOrder,
                        float width, float height) {
        super(parent, texture, spriteCoord, sourceZOrder, width, height);
    }

    @Override
    protected void doModelMatrix(KGLCoordinate coord) {
        // Skips all work until something marks the unit invalid again, so the matrix is not
        // recomputed on every frame.
        if (isInvalid()) {
            // calculate scale in scene
            calcScaleInScene();

            // centre of the unit in scene coordinates
            float[] location = getLocationInScene();
            // Moves from the scene location to the scaled centre: a unit 100 wide at scene scale
            // 0.5 gets 25 added to x.
            location[0] += getWidth() * getScaleSceneX() / 2;
            location[1] += getHeight() * getScaleSceneY() / 2;

            // size of the unit relative to one GL unit
            float scaleX = coord.toGLSize(getWidth()) / coord.getGLUnit();
            float scaleY = coord.toGLSize(getHeight()) / coord.getGLUnit();

            Matrix.setIdentityM(mModelMatrix, 0);
            Matrix.translateM(mModelMatrix, 0,
                    coord.toGLPositionX(location[0]) - getScaleSceneX() * scaleX,
                    coord.toGLPositionY(location[1]) - getScaleSceneY() * scaleY,
                    0f);

            // The z factor is 0, so any z in model coordinates collapses onto the plane.
            Matrix.scaleM(mModelMatrix, 0, getScaleSceneX() * scaleX, getScaleSceneY() * scaleY, 0);
            validate();
        }
    }
}
