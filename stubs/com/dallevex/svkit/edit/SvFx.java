package com.dallevex.svkit.edit;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the video-edit engine's effect base (SvKit, a native/GL editing engine that no
 * registry serves): an effect placed on a timeline, known to its callers by the id the engine
 * gives it when it is created.
 */
public class SvFx {

    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final int id = sNextId.getAndIncrement();

    public com.dallevex.svkit.PlayerContext playerContext;

    public SvFx() {
    }

    public SvFx(com.dallevex.svkit.PlayerContext playerContext) {
        this.playerContext = playerContext;
    }

    public int getId() {
        return id;
    }
}
