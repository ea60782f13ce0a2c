package com.dallevex.svkit.edit;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the video-edit engine's effect base (SvKit, a native/GL editing engine that no
 * registry serves): an effect placed on a timeline, known to its callers by the id the engine
 * gives it when it is created.
 */
public class SvFx implements ISvItem {

    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final int id = sNextId.getAndIncrement();

    public com.dallevex.svkit.PlayerContext playerContext;

    public SvFx() {
    }

    public SvFx(com.dallevex.svkit.PlayerContext playerContext) {
        this.playerContext = playerContext;
    }

    public SvFx(com.dallevex.svkit.gl.IdGenerator generator) {
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Where the effect starts and ends on the timeline (ms); a placed subclass answers its own.
     */
    @Override
    public long getInPoint() {
        return 0;
    }

    @Override
    public long getOutPoint() {
        return 0;
    }

    public boolean hasDraw(long time) {
        return time >= getInPoint() && time <= getOutPoint();
    }

    // The engine's effect hooks: a subclass that renders overrides them; here they do nothing.

    public void initFilter() {
    }

    public void setTime(long startTime, long durationTime) {
    }

    public void setTimeInner(long startTime, long durationTime) {
        setTime(startTime, durationTime);
    }

    public void setAlpha(float alpha) {
    }

    public void setBaseTextureId(int inputTextureId) {
    }

    public void draw(long ts, com.dallevex.svkit.gl.buffer.FrameBuffer output) {
    }

    public void draw(long ts, java.nio.FloatBuffer cubeBuffer, java.nio.FloatBuffer textureBuffer,
                     com.dallevex.svkit.gl.buffer.FrameBuffer output) {
    }

    public void destroy() {
    }

    public void release() {
    }

    public void releaseInner() {
        release();
    }
}
