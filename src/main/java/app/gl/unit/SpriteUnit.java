/*
 * Draws one textured quad whose position and size come from a chain of ClipGroup parents. Offset
 * and scale setters mark the sprite dirty. prepare then adds up the parents' offsets, multiplies
 * their scales, rebuilds the model matrix and clears the flag, so the matrix is rebuilt only after
 * a change. draw runs prepare, may limit output to a scissor box taken from the direct ClipGroup
 * parent, then calls bindAndDraw, which binds, draws six indices and unbinds. createValidated does
 * not return a unit whose resources aren't ready.
 */
package app.gl.unit;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dallevex.mtp.utils.gl.unit.KGLIUnitParent;
import gl.buffer.IndexBuffer;
import gl.buffer.Texture;
import gl.buffer.VertexBuffer;
import gl.refcount.GlRefObject;
import gl.refcount.Transform;
import app.render6.MatrixCamera;
import gl.shader.ShaderProgram;

public class SpriteUnit extends GLUnit {
    public Texture texture;
    public VertexBuffer vertexBuffer;
    public IndexBuffer indexBuffer;
    /**
     * Column-major 4x4 matrix filled by prepare and sent to the shader in bindAndDraw; it is stale
     * while dirty is true.
     */
    public float[] modelMatrix = new float[16];
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * Own scale times every ClipGroup ancestor's scale, cached by computeWorldScale: scaleX 2
     * under groups at 0.5 and 3 gives 3.
     */
    public float worldScaleX = 1.0f;
    public float worldScaleY = 1.0f;
    public float width;
    public float height;
    public float alpha = 1.0f;
    public boolean dirty;

    public SpriteUnit(ClipGroup parent,
               Texture texture,
               VertexBuffer customVertexBuffer,
               IndexBuffer indexBuffer,
               float width,
               float height) {
        super(parent);

        this.width = width;
        this.height = height;

        // A null texture is allowed; bindAndDraw then skips binding and create gives a size of 0
        // by 0.
        if (texture != null) {
            this.texture = texture.assignReference(this.texture, texture);
        }

        // Without a custom buffer a default one is created, so a missing argument never leaves the
        // field null.
        VertexBuffer vertexBuffer =
                customVertexBuffer != null ? customVertexBuffer : VertexBuffer.createDefault();

        this.vertexBuffer = vertexBuffer.assignReference(this.vertexBuffer, vertexBuffer);

        IndexBuffer indexBufferNonNull =
                indexBuffer != null ? indexBuffer : IndexBuffer.createDefault();
        this.indexBuffer =
                indexBufferNonNull.assignReference(this.indexBuffer, indexBufferNonNull);
        this.dirty = true;
    }

    public static SpriteUnit create(
            ClipGroup parent, Texture texture,
            VertexBuffer vertexBuffer,
            IndexBuffer indexBuffer) {
        float width = texture == null ? 0f : texture.getWidth();
        float height = texture == null ? 0f : texture.getHeight();

        return createValidated(parent, texture, vertexBuffer, indexBuffer, width, height);
    }

    public static SpriteUnit createValidated(ClipGroup parent, Texture texture, VertexBuffer vertexBuffer, IndexBuffer indexBuffer, float width, float height) {
        SpriteUnit unit = new SpriteUnit(parent, texture, vertexBuffer, indexBuffer, width, height);

        // Callers must handle a null result when any required resource isn't ready.
        if (!unit.isReady()) {
            return GlRefObject.releaseAndReturnNull(unit);
        } else {
            return unit;
        }
    }

    @Override
    public void onRelease() {
        if (vertexBuffer != null) {
            vertexBuffer.release();
            vertexBuffer = null;
        }
        if (indexBuffer != null) {
            indexBuffer.release();
            indexBuffer = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }

        // The sprite's own buffers and texture are released first, then the base class drops the
        // parent and program.
        super.onRelease();
    }

    @Override
    public void prepare(Transform transform) {
        // While clean nothing is recomputed, so a change to a parent ClipGroup only shows once
        // markDirty is called on this sprite.
        if (isDirty()) {
            computeWorldScale();

            float[] offset = getAbsoluteOffset();
            // Move the offset from the corner to the center of the sprite
            offset[0] += getWidth() * getWorldScaleX() / 2f;
            // With offset (10, 20), size 100 by 50 and world scale 1, the centre lands at (60,
            // 45).
            offset[1] += getHeight() * getWorldScaleY() / 2f;

            float width = transform.applyScale(this.width) / transform.getScale();
            float height = transform.applyScale(this.height) / transform.getScale();

            Matrix.setIdentityM(modelMatrix, 0);
            // Translation comes before scaling in the matrix, so vertices are scaled first and the
            // offset itself is not scaled.
            Matrix.translateM(
                    modelMatrix,
                    0,
                    transform.toGlX(offset[0]),
                    transform.toGlY(offset[1]),
                    0);
            // The unit quad is stretched to the sprite size times world scale; the z factor of 0
            // flattens depth.
            Matrix.scaleM(modelMatrix, 0, width * getWorldScaleX(), height * getWorldScaleY(), 0);
            dirty = false;
        }
    }

    @Override
    public void bindAndDraw(ShaderProgram program, MatrixCamera camera) {
        program.use();

        program.setMatrices(
                modelMatrix,
                camera.getMvpMatrix(),
                camera.getViewMatrix(),
                camera.getProjectionMatrix());
        // Alpha is sent on every draw, so setAlpha needs no dirty flag.
        GLES20.glUniform1f(program.getAlphaLocation(), alpha);

        vertexBuffer.bind();

        // Position and texture coordinates share one interleaved buffer: two floats each per
        // vertex at the buffer's stride, with texture coordinates starting at getOffset.
        GLES20.glVertexAttribPointer(
                program.getPositionLocation(),
                2,
                GLES20.GL_FLOAT,
                false,
                vertexBuffer.getStride(),
                0);
        GLES20.glVertexAttribPointer(
                program.getTexCoordLocation(),
                2,
                GLES20.GL_FLOAT,
                false,
                vertexBuffer.getStride(),
                vertexBuffer.getOffset());

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        if (texture != null) {
            texture.bind();
        }
        // The sampler is pointed at unit 0 even when no texture was bound.
        GLES20.glUniform1i(program.getTextureLocation(), 0);

        indexBuffer.bind();
        GLES20.glDrawElements(
                GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, 0);
        indexBuffer.unbind();

        if (texture != null) {
            texture.unbind();
        }
        vertexBuffer.unbind();
        program.unuse();
    }

    @Override
    public void draw(Transform transform, MatrixCamera camera) {
        prepare(transform);

        KGLIUnitParent parent = getParent();

        // Only the direct parent's bounds clip; outer ClipGroups are not applied.
        if (parent instanceof ClipGroup && parent.isClipEnabled()) {
            ClipGroup cg = (ClipGroup) parent;
            // An inverted clip box skips drawing entirely.
            if (cg.getRight() >= cg.getLeft()
                    && cg.getTop() >= cg.getBottom()) {
                GLES20.glEnable(GLES20.GL_SCISSOR_TEST);

                // The y passed is viewport height minus top, and each span gets 1 added: left 10,
                // right 109, top 200, bottom 101 on an 800-high viewport gives (10, 600) at 100 by
                // 100.
                GLES20.glScissor((int) cg.getLeft(),
                        (int) (transform.getViewportHeight() - cg.getTop()),
                        (int) (cg.getRight() - cg.getLeft() + 1),
                        (int) (cg.getTop() - cg.getBottom() + 1));

                bindAndDraw(getProgram(), camera);

                // Turned off again so later draws are not clipped.
                GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
            }
        } else {
            bindAndDraw(getProgram(), camera);
        }
    }

    @Override
    public void markDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * A texture is optional, but a present one must be ready; both buffers are required and must
     * be ready.
     */
    public boolean isReady() {
        if (texture != null && !texture.isReady()) {
            return false;
        }

        return vertexBuffer != null
                && vertexBuffer.isReady()
                && indexBuffer != null
                && indexBuffer.isReady();
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getWorldWidth() {
        return getWorldScaleX() * getWidth();
    }

    public float getWorldHeight() {
        return getWorldScaleY() * getHeight();
    }

    public float getWorldScaleX() {
        return worldScaleX;
    }

    public float getWorldScaleY() {
        return worldScaleY;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        markDirty();
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        markDirty();
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
        // World scale is refreshed at once, so getWorldWidth reflects the new scale before the
        // next prepare.
        computeWorldScale();
        markDirty();
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
        computeWorldScale();
        markDirty();
    }

    public void clearDirty() {
        dirty = false;
    }

    public void computeWorldScale() {
        worldScaleX = getScaleX();
        worldScaleY = getScaleY();

        KGLIUnitParent parent = getParent();
        // The walk stops at the first parent that isn't a ClipGroup, including null.
        while (parent instanceof ClipGroup) {
            ClipGroup clipGroup = (ClipGroup) parent;
            worldScaleX *= clipGroup.getScaleX();
            worldScaleY *= clipGroup.getScaleY();

            parent = clipGroup.getParent();
        }
    }

    /**
     * Ancestor offsets are added without applying their scales: offset 5 inside groups at 10 and
     * 20 yields 35.
     */
    public float[] getAbsoluteOffset() {
        float[] offset = new float[]{getOffsetX(), getOffsetY()};

        KGLIUnitParent parent = getParent();
        while (parent instanceof ClipGroup) {
            ClipGroup clipGroup = (ClipGroup) parent;
            offset[0] += clipGroup.getOffsetX();
            offset[1] += clipGroup.getOffsetY();

            parent = clipGroup.getParent();
        }

        return offset;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }
}
