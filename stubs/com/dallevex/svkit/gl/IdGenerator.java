package com.dallevex.svkit.gl;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the video-edit engine's id source (SvKit, no registry serves it): ids 1, 2, 3, ...
 */
public class IdGenerator {
    private final AtomicInteger next = new AtomicInteger(1);

    public int nextId() {
        return next.getAndIncrement();
    }
}
