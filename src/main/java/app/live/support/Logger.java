package app.live.support;

/**
 * Output of the router's log lines (debug, error, verbose); set with Router.setLogAdapter.
 */
public interface Logger {

    void d(String tag, String msg);

    void e(String tag, String msg);

    void v(String tag, String msg);
}
