package com.dallevex.svkit.drawable;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.dallevex.svkit.PlayerContext2;
import com.dallevex.svkit.gl.SvTimeline2;
import com.dallevex.svkit.gl.frame.FrameBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the video-edit engine's drawable base (SvKit's GL layer, which no registry
 * serves): something shown on a timeline between a start and an end time (ms), with the rects and
 * vertex buffers a subclass fills. Nothing is drawn: the draw calls answer whether the time is in
 * range.
 */
public abstract class BaseDrawable {
    public final PlayerContext2 context;
    public final SvTimeline2 timeline;

    /**
     * 0 not prepared, -1 prepared, -3 released (the subclass's cache states).
     */
    public final AtomicInteger prepareStatus = new AtomicInteger(0);

    public RectF canvasRect = new RectF();
    public RectF contentRect = new RectF();
    public RectF displayRect = new RectF();
    public Matrix contentMatrix = new Matrix();
    /**
     * The part of the texture shown, 0..1 on both axes.
     */
    public RectF textureRect = new RectF(0, 0, 1, 1);
    public FloatBuffer positionBuffer = floatBuffer(8);
    public FloatBuffer uvBuffer = floatBuffer(8);

    public long startTimeMs;
    public long endTimeMs;

    public BaseDrawable(PlayerContext2 context, SvTimeline2 timeline) {
        this.context = context;
        this.timeline = timeline;
    }

    private static FloatBuffer floatBuffer(int count) {
        return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public void onAttach() {
    }

    public abstract boolean draw(long timeUs, FrameBuffer dstBuffer, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer);

    public void refresh() {
    }

    public abstract int getOutputType();

    public abstract int getWidth();

    public abstract int getHeight();

    public byte[] getPixelData() {
        return null;
    }

    public void setOpacity(float alpha) {
    }

    public boolean canPrepare(long timeUs, FrameBuffer dstBuffer) {
        return hasDraw(timeUs);
    }

    public boolean canRender(long timeUs, FrameBuffer dstBuffer) {
        return hasDraw(timeUs);
    }

    public long getCacheFrame(long templateTime) {
        return -1;
    }

    public int getPrepareStatus() {
        return prepareStatus.get();
    }

    public void prepareCache(long timeUs) {
    }

    public void releaseCache() {
    }

    public void seekTo(long time) {
    }

    /**
     * Shows the drawable from start to end (ms).
     */
    public void updateTime(long start, long end) {
        this.startTimeMs = start;
        this.endTimeMs = end;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public long getEndTimeMs() {
        return endTimeMs;
    }

    public boolean hasDraw(long time) {
        return time >= startTimeMs && time <= endTimeMs;
    }

    /**
     * How far the time is through the drawable's range, 0..1.
     */
    public float getProgress(long time) {
        long duration = endTimeMs - startTimeMs;
        if (duration <= 0) {
            return 0f;
        }
        float p = (time - startTimeMs) / (float) duration;
        return Math.max(0f, Math.min(1f, p));
    }


    public void release() {
    }
}
