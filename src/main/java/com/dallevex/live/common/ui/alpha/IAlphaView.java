package com.dallevex.live.common.ui.alpha;

/**
 * A panel that can be shown over the live picture: the message tool view switches it between its
 * solid and its transparent background.
 */
public interface IAlphaView {
    void setBgTransparent(boolean isTransparent);
}
