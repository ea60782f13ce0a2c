/*
 * Maps the render module's short log calls d, w, e and i onto L's debug, warn, error and info,
 * keeping the tag and message.
 */
package beauty.log;

import com.duowan.auk.util.L;
import com.dallevex.anchor.render.log.IRenderLogImpl;

public class RenderLogAdapter implements IRenderLogImpl {

    @Override
    public void d(String tag, String msg) {
        L.debug(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        L.warn(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        L.error(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        L.info(tag, msg);
    }
}
