package com.dallevex.svkit.gl;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stand-in for the video-edit engine's render lock (SvKit's GL layer, no registry serves it): the
 * one lock that drawing reads under and editing writes under.
 */
public class RenderLock {
    public static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock(true);
}
