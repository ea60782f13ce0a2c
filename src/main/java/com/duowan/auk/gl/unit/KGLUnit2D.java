/*
 * Draws one textured quad per render call. The model matrix is rebuilt from position, scale and
 * the parent's place in the scene only when a setter has invalidated it; it is then multiplied
 * with the camera's view projection, and the quad buffer, index buffer, texture and program are
 * bound for a single glDrawElements. The unit holds a reference on each part it is given, so parts
 * shared by many units live until the last unit using them is disposed. render draws nothing until
 * a valid program is set, and nothing while any part is released.
 */
package com.duowan.auk.gl.unit;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.duowan.auk.gl.camera.KGLAbsCamera;
import com.duowan.auk.gl.core.KGLCoordinate;
import com.duowan.auk.gl.program.KGLProgram2D;
import com.duowan.auk.gl.texture.KGLDrawOrder2D;
import com.duowan.auk.gl.texture.KGLTexture2D;
import com.duowan.auk.gl.texture.KGLTextureRect2D;

/**
 * A textured quad of width x height world pixels at (posX, posY) (its top left corner, relative
 * to the parent), scaled and faded. It retains the texture, quad, draw order and program it uses
 * and disposes them with itself. Changing position, scale or size invalidates the model matrix,
 * which doModelMatrix rebuilds on the next render.
 */
public class KGLUnit2D extends KGLAbsUnit {
    protected final float[] mModelMatrix = new float[16];
    private final float[] mMVPMatrix = new float[16];

    private final KGLUnitParent2D mParent;
    private final KGLTexture2D mTexture;
    private final KGLTextureRect2D mSpriteCoord;
    private final KGLDrawOrder2D mDrawOrder;
    /**
     * Not final, because it is set after construction and can be swapped; render skips drawing
     * while it is null.
     */
    private KGLProgram2D mProgram;

    private float mWidth;
    private float mHeight;
    private float mPosX;
    private float mPosY;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mScaleSceneX = 1f;
    private float mScaleSceneY = 1f;
    private float mAlpha = 1f;
    /**
     * Starts true so that the first render builds the model matrix.
     */
    private boolean mInvalid = true;

    /** A unit the size of its texture; null when one of its parts is not valid. */
    public static KGLUnit2D create(KGLUnitParent2D parent, KGLTexture2D texture,
                                   KGLTextureRect2D spriteCoord, KGLDrawOrder2D drawOrder) {
        // Only the texture is checked here. A null quad or draw order makes isValid false below,
        // and that path releases what the constructor retained.
        if (texture == null) {
            return null;
        }
        KGLUnit2D unit = new KGLUnit2D(parent, texture, spriteCoord, drawOrder,
                texture.getWidth(), texture.getHeight());
        if (!unit.isValid()) {
            // The unit itself was never retained, so this dispose takes its count to -1 and
            // releases it, which hands back the references on its parts.
            delete(unit);
            return null;
        }
        return unit;
    }

    public static void delete(KGLUnit2D unit) {
        if (unit != null) {
            unit.dispose();
        }
    }

    protected KGLUnit2D(KGLUnitParent2D parent, KGLTexture2D texture, KGLTextureRect2D spriteCoord,
                        KGLDrawOrder2D drawOrder, float width, float height) {
        mParent = parent;
        mTexture = texture;
        mSpriteCoord = spriteCoord;
        mDrawOrder = drawOrder;
        mWidth = width;
        mHeight = height;
        if (texture != null) {
            texture.retain();
        }
        if (spriteCoord != null) {
            spriteCoord.retain();
        }
        if (drawOrder != null) {
            drawOrder.retain();
        }
        Matrix.setIdentityM(mModelMatrix, 0);
    }

    /**
     * Retaining the new program before disposing the old one keeps the count from reaching zero
     * when the same program is set again.
     */
    public void setProgram(KGLProgram2D program) {
        if (program != null) {
            program.retain();
        }
        if (mProgram != null) {
            mProgram.dispose();
        }
        mProgram = program;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setPosX(float x) {
        mPosX = x;
        invalidate();
    }

    public void setPosY(float y) {
        mPosY = y;
        invalidate();
    }

    public void setScaleX(float scaleX) {
        mScaleX = scaleX;
        invalidate();
    }

    public void setScaleY(float scaleY) {
        mScaleY = scaleY;
        invalidate();
    }

    public void setAlpha(float alpha) {
        // Alpha goes to a uniform on each draw, so the model matrix stays valid.
        mAlpha = alpha;
    }

    public void invalidate() {
        mInvalid = true;
    }

    /** The model matrix must be rebuilt. */
    public boolean isInvalid() {
        return mInvalid;
    }

    public void validate() {
        mInvalid = false;
    }

    /** The unit's scale in the scene: its own times its parent's. */
    public void calcScaleInScene() {
        // The parent's scene scale is read as it stands; it must already be current, since nothing
        // here updates it.
        float parentX = mParent == null ? 1f : mParent.getScaleSceneX();
        float parentY = mParent == null ? 1f : mParent.getScaleSceneY();
        mScaleSceneX = mScaleX * parentX;
        mScaleSceneY = mScaleY * parentY;
    }

    public float getScaleSceneX() {
        return mScaleSceneX;
    }

    public float getScaleSceneY() {
        return mScaleSceneY;
    }

    /** The top left corner in the scene (world pixels), a new array on each call. */
    public float[] getLocationInScene() {
        float[] location = new float[]{mPosX, mPosY};
        if (mParent != null) {
            float[] parent = mParent.getLocationInScene();
            // Offsets are scaled by the parent's scene scale; e.g. a parent at (100, 50) with
            // scale 2 puts a unit with posX 10 at x 120.
            location[0] = parent[0] + mPosX * mParent.getScaleSceneX();
            location[1] = parent[1] + mPosY * mParent.getScaleSceneY();
        }
        return location;
    }

    /** Places the quad with its top left corner at the location, sized width x height scaled. */
    protected void doModelMatrix(KGLCoordinate coord) {
        if (isInvalid()) {
            calcScaleInScene();
            float[] location = getLocationInScene();
            // Converts world pixels to GL units, then divides by the quad's side to scale the
            // SIZE-wide quad; e.g. width 64 with worldUnit 1 and glUnit 1 gives 64 / 2 = 32, times
            // the scene scale.
            float scaleX = coord.toGLSize(mWidth) / KGLTextureRect2D.SIZE * mScaleSceneX;
            float scaleY = coord.toGLSize(mHeight) / KGLTextureRect2D.SIZE * mScaleSceneY;
            Matrix.setIdentityM(mModelMatrix, 0);
            Matrix.translateM(mModelMatrix, 0, coord.toGLPositionX(location[0]),
                    coord.toGLPositionY(location[1]) - scaleY * KGLTextureRect2D.SIZE, 0f);
            // Because it comes after the translation in the matrix, the quad is scaled about its
            // own origin before it is moved.
            Matrix.scaleM(mModelMatrix, 0, scaleX, scaleY, 1f);
            validate();
        }
    }

    @Override
    public void render(KGLCoordinate coordinate, KGLAbsCamera camera) {
        // A released part, or a missing or released program, skips the draw without an error.
        if (!isValid() || mProgram == null || !mProgram.isValid()) {
            return;
        }
        doModelMatrix(coordinate);
        Matrix.multiplyMM(mMVPMatrix, 0, camera.getViewProjectionMatrix(), 0, mModelMatrix, 0);

        mProgram.use();
        GLES20.glEnable(GLES20.GL_BLEND);
        // GL_ONE as the source factor expects colours already multiplied by their alpha, which is
        // how the program's fragment shader outputs them.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glUniformMatrix4fv(mProgram.getMVPMatrixHandle(), 1, false, mMVPMatrix, 0);
        GLES20.glUniform1f(mProgram.getAlphaHandle(), mAlpha);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexture.getTextureId());
        GLES20.glUniform1i(mProgram.getTextureHandle(), 0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mSpriteCoord.getBufferId());
        GLES20.glEnableVertexAttribArray(mProgram.getPositionHandle());
        // Each 16-byte vertex in the bound array buffer holds two floats of position at byte 0 and
        // two of texture coordinate at byte 8.
        GLES20.glVertexAttribPointer(mProgram.getPositionHandle(), 2, GLES20.GL_FLOAT, false,
                KGLTextureRect2D.STRIDE, 0);
        GLES20.glEnableVertexAttribArray(mProgram.getTexCoordHandle());
        GLES20.glVertexAttribPointer(mProgram.getTexCoordHandle(), 2, GLES20.GL_FLOAT, false,
                KGLTextureRect2D.STRIDE, 2 * 4);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mDrawOrder.getBufferId());
        // With an element buffer bound, the last argument is a byte offset into that buffer, not a
        // client pointer.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mDrawOrder.getCount(), GLES20.GL_UNSIGNED_SHORT, 0);

        // Disabling the attributes and unbinding leaves no attribute array, buffer or texture
        // bound for the next draw.
        GLES20.glDisableVertexAttribArray(mProgram.getPositionHandle());
        GLES20.glDisableVertexAttribArray(mProgram.getTexCoordHandle());
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    @Override
    protected boolean isCreated() {
        // The program is not part of this test; it can be set later and is checked in render
        // instead.
        return mTexture != null && mTexture.isValid()
                && mSpriteCoord != null && mSpriteCoord.isValid()
                && mDrawOrder != null && mDrawOrder.isValid();
    }

    @Override
    protected void onRelease() {
        if (mTexture != null) {
            mTexture.dispose();
        }
        if (mSpriteCoord != null) {
            mSpriteCoord.dispose();
        }
        if (mDrawOrder != null) {
            mDrawOrder.dispose();
        }
        if (mProgram != null) {
            mProgram.dispose();
            // Cleared so that a setProgram after release does not dispose this program a second
            // time.
            mProgram = null;
        }
    }
}
