package com.dallevex.svkit.gl;

/**
 * Stand-in for the video-edit engine's render timeline (SvKit's GL layer, no registry serves it):
 * the canvas and play position of its base, the drawables attached to it and the size its frames
 * render at. The timeline the app edits, com.dallevex.svkit.edit.SvTimeline, is one.
 */
public class SvTimeline2 extends SvTimeline implements Timeline {
    private final DrawableRegistry registry = new DrawableRegistry();

    public DrawableRegistry getRegistry() {
        return registry;
    }

    public RenderInfo getRenderInfo() {
        return new RenderInfo(getWidth(), getHeight());
    }

    /**
     * The app's timeline this render timeline is, or null when it is a bare one.
     */
    public com.dallevex.svkit.edit.SvTimeline getSvTimeline() {
        return this instanceof com.dallevex.svkit.edit.SvTimeline ? (com.dallevex.svkit.edit.SvTimeline) this : null;
    }

    /**
     * The play position (kept in microseconds) in nanoseconds.
     */
    @Override
    public long getCurrentTimeNs() {
        return getCurrentPosition() * 1000L;
    }
}
