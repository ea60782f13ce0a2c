package com.dallevex.svkit.gl;

/**
 * Stand-in for the video-edit engine's caption and sticker text renderer (SvKit's GL layer, no
 * registry serves it): the timeline it draws for; it draws nothing.
 */
public class CaptionManager {
    public final SvTimeline2 timeline;

    public CaptionManager(SvTimeline2 timeline) {
        this.timeline = timeline;
    }
}
