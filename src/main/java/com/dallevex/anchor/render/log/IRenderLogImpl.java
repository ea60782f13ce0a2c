package com.dallevex.anchor.render.log;

/**
 * The log sink of the render code, one method per level.
 */
public interface IRenderLogImpl {
    void d(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);
}
