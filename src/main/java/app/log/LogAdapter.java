/*
 * Implements ILogImpl by passing each tag and message straight through, mapping d, w, i and e to
 * L.debug, L.warn, L.info and L.error.
 */
package app.log;

import com.duowan.auk.util.L;
import com.dallevex.anchor.fenlanex.log.ILogImpl;

public class LogAdapter implements ILogImpl {
    @Override
    public void d(String tag, String msg) {
        L.debug(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        L.warn(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        L.info(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        L.error(tag, msg);
    }
}
