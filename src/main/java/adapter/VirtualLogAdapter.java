/*
 * Passes each log call of the virtual modules straight to the app logger L, at the same level and
 * with the same arguments. The one-argument debug call has no tag.
 */
package adapter;

import com.duowan.auk.util.L;
import com.dallevex.live.virtualbase.delegate.IVirtualLog;

/**
 * Writes the virtual modules' log lines to the app log.
 */
public class VirtualLogAdapter implements IVirtualLog {
    /**
     * The args are passed on to L unchanged, together with text.
     */
    @Override
    public void info(Object tag, String text, Object... args) {
        L.info(tag, text, args);
    }

    @Override
    public void info(Object tag, String text) {
        L.info(tag, text);
    }

    @Override
    public void error(Object tag, String text) {
        L.error(tag, text);
    }

    @Override
    public void error(Object tag, String text, Object... args) {
        L.error(tag, text, args);
    }

    @Override
    public void debug(Object tag, String text) {
        L.debug(tag, text);
    }

    @Override
    public void debug(String text) {
        L.debug(text);
    }
}
