package pkresource;

import android.graphics.Rect;

import app.linklayout.LinkLayoutUtils;
import resource.MultiPkResource;

/**
 * Resources laid over a PK mix.
 */
public class IxleVikResourceFactory {

    /**
     * The placeholder picture shown in the slot rect of an input that has no stream yet; the
     * default picture fits every aspect type.
     */
    public static MultiPkResource create(int aspectType, Rect rect) {
        return new MultiPkResource(LinkLayoutUtils.createDefaultResource(rect));
    }
}
