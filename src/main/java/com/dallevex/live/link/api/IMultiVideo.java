package com.dallevex.live.link.api;

/**
 * Events of the multi-video (link) live.
 */
public interface IMultiVideo {

    /** Sent when the live with link video has started. */
    class Start {
    }
}
