/*
 * The contract shared by animated WebP views: start from a path, stop, and a loop flag.
 */
package com.duowan.kiwi.webp;

public interface IWebpAnimView {
    void setPlayLoop(boolean loop);
    boolean playLoop();
    void startAnimation(String path);
    void stopAnimation();
}
