package render;

import app.render7.RenderAttributes;
import app.render7.RenderConfig;
import app.render7.RenderFrame;

import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.IRender;

/**
 * The video render of the harddecode players, on the IRender that RenderFactory makes for the
 * same mode and render type: configure sets it up (again) with a RenderConfig, attributes are
 * set and read by key, each frame is handed over with the listener told of its render time, and
 * release destroys it.
 */
public class VideoRender {
    private final IRender mRender;

    private VideoRender(IRender render) {
        mRender = render;
    }

    public static VideoRender create(int mode, int renderType, HYRDefine.OnOffscreenSurfaceListener listener) {
        return new VideoRender(RenderFactory.create(mode, renderType, listener));
    }

    public int configure(RenderConfig config, HYRDefine.OnRenderListener listener) {
        return mRender.init(config, listener);
    }

    /** The same as configure. */
    public int setConfig(RenderConfig config, HYRDefine.OnRenderListener listener) {
        return configure(config, listener);
    }

    /** Rendering starts from a clean state. */
    public int start() {
        return mRender.reset();
    }

    public int setAttributes(RenderAttributes attributes) {
        return mRender.setConfig(attributes);
    }

    public Object getAttribute(String key) {
        return mRender.getOption(key);
    }

    public int renderFrame(RenderFrame frame, HYRDefine.OnVideoRenderedPtsListener listener) {
        return mRender.setRenderedPtsListener(frame, listener);
    }

    /** The same as renderFrame. */
    public int submitFrame(RenderFrame frame, HYRDefine.OnVideoRenderedPtsListener listener) {
        return renderFrame(frame, listener);
    }

    public int release() {
        return mRender.destroy();
    }
}
