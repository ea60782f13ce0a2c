/*
 * Base for a drawable GL unit that keeps a parent and a reference-counted shader program. draw
 * calls prepare with the frame's transform and then bindAndDraw with the held program, so
 * subclasses fill in both. The constructor hands a non-null parent to attachUnit, and onRelease
 * clears the parent and releases the program.
 */
package app.gl.unit;

import com.dallevex.mtp.utils.gl.unit.KGLIUnitParent;
import gl.refcount.GlRefObject;
import gl.refcount.Transform;
import app.render6.MatrixCamera;
import gl.shader.ShaderProgram;

public abstract class GLUnit extends GlRefObject {
    public KGLIUnitParent parent = null;
    public ShaderProgram program = null;

    public GLUnit(KGLIUnitParent parent) {
        attach(parent);
    }

    public abstract void markDirty();

    public abstract void prepare(Transform transform);

    public abstract void bindAndDraw(ShaderProgram program, MatrixCamera camera);

    @Override
    public void onRelease() {
        parent = null;

        if (program != null) {
            program.release();
            program = null;
        }
    }

    public final KGLIUnitParent getParent() {
        return parent;
    }

    public ShaderProgram getProgram() {
        return program;
    }

    public void attach(KGLIUnitParent parent) {
        if (parent != null) {
            parent.attachUnit(this);
        }
    }

    public void draw(Transform transform, MatrixCamera camera) {
        prepare(transform);
        bindAndDraw(program, camera);
    }

    public void setParent(KGLIUnitParent parent) {
        this.parent = parent;
    }

    /**
     * The value stored is what assignReference returns for the old and new program, so program
     * must be non-null.
     */
    public void attachProgram(ShaderProgram program) {
        this.program = program.assignReference(this.program, program);
    }
}
