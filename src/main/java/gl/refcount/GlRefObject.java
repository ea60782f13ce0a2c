/*
 * Base for GL objects under reference counting: when the count runs out, onUnreferenced forwards
 * to onRelease, which subclasses implement to free their resources.
 */
package gl.refcount;

import com.dallevex.mtp.utils.gl.core.KGLIGLObject;

abstract public class GlRefObject extends RefCountedObject implements KGLIGLObject {

    /**
     * Frees the target without checking its count and returns null, so a caller can write x =
     * releaseAndReturnNull(x); a null target throws.
     */
    public static <T extends GlRefObject> T releaseAndReturnNull(T target) {
        target.onRelease();
        return null;
    }

    @Override
    public void onUnreferenced() {
        onRelease();
    }

    public abstract void onRelease();
}
