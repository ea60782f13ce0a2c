/*
 * Forwards each router log call, with its tag and message unchanged, to the matching debug, error
 * or verbose method of L.
 */
package app.router;

import app.live.support.Logger;

import com.duowan.auk.util.L;

/**
 * 路由框架的日志适配，转发到 L
 */
public class LogAdapter implements Logger {

    @Override
    public void d(String tag, String msg) {
        L.debug(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        L.error(tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        L.verbose(tag, msg);
    }
}
