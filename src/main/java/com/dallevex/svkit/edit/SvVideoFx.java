/*
 * Wraps one ProgressFilter so it can act as an SvFx effect on the timeline. The constructors
 * choose the filter: a BeautifyFilter built from a filter entity, or from a config directory and
 * strength, or a PassThroughFilter for any action. Each SvFx override then forwards straight to
 * that filter. Beautify filters also receive a window size: the source picture, corrected for
 * rotation, fitted into a frame with the timeline's aspect ratio and a width capped at the screen.
 * Strength changes are sent to the GL handler before the filter is touched, and a static counter
 * logs constructions against destroys.
 */
package com.dallevex.svkit.edit;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import androidx.annotation.Keep;

import com.dallevex.svkit.PlayerContext2;
import com.dallevex.svkit.basic.entity.ActionEntity;
import com.dallevex.svkit.basic.entity.BeautifyEntity;
import com.dallevex.svkit.basic.entity.FilterEntity;
import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.gl.BeautifyFilter;
import com.dallevex.svkit.gl.SvTimeline2;
import com.dallevex.svkit.gl.buffer.FrameBuffer;
import com.dallevex.svkit.gl.filter.PassThroughFilter;
import com.dallevex.svkit.gl.filter.ProgressFilter;
import com.dallevex.svkit.cache.GlThreadHelper;

import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class SvVideoFx extends SvFx {

    public static final String TAG = "SvVideoFx";
    public SvTimeline2 svTimeline;
    public PlayerContext2 playerContext;
    public ISvVideoClip videoClip;
    public ISvResolution resolution;

    /**
     * Incremented by the three-argument constructor, which every other constructor chains to, and
     * decremented in destroy(), so the logged value is constructions minus destroys across all
     * instances.
     */
    public static final AtomicInteger sObjectCount = new AtomicInteger();

    /**
     * Assigned by the four- and five-argument constructors; drawing, timing, alpha, texture input
     * and release calls below all go to it.
     */
    public ProgressFilter progressFilter;

    public SvVideoFx(PlayerContext2 playerContext, SvTimeline2 svTimeline, ISvResolution resolution) {
        super(playerContext);
        this.playerContext = playerContext;
        this.svTimeline = svTimeline;
        this.resolution = resolution;

        ALog.i(TAG, "SvVideoFx <init>" + this.toString() + ",object count = " + sObjectCount.incrementAndGet());
    }

    public SvVideoFx(PlayerContext2 playerContext, SvTimeline2 svTimeline, ISvResolution resolution, FilterEntity filterEntity) {
        this(playerContext, svTimeline, resolution);
        // The filter entity is wrapped as the filter effect of a fresh BeautifyEntity, which is
        // the form this BeautifyFilter constructor takes.
        BeautifyEntity entity = new BeautifyEntity();
        entity.setFilterEffect(filterEntity);
        progressFilter = new BeautifyFilter(playerContext, svTimeline, entity, calWindowSize());
    }

    public SvVideoFx(PlayerContext2 playerContext, SvTimeline2 svTimeline, ISvResolution resolution, String filterConfigDir, float strength) {
        this(playerContext, svTimeline, resolution);
        progressFilter = new BeautifyFilter(playerContext, svTimeline, filterConfigDir, strength, calWindowSize());
    }

    public SvVideoFx(PlayerContext2 playerContext, SvTimeline2 svTimeline, ISvResolution resolution, ActionEntity actionEntity) {
        this(playerContext, svTimeline, resolution);
        // Every action value, LingHunChuQiao included, falls through to a PassThroughFilter.
        switch (actionEntity.getAction()) {
            case LingHunChuQiao:
            default:
                progressFilter = new PassThroughFilter(playerContext);
                break;
        }
    }

    /**
     * Example: a 1280x720 source at rotation 0, a 720x1280 timeline and a 1080-pixel screen give a
     * destination of min(720, 1080) = 720 by 1280; CENTER fitting scales by min(720/1280,
     * 1280/720) = 0.5625, so the result is Point(720, 405).
     */
    private Point calWindowSize() {
        RectF srcRect;
        // A rotation of 90 or 270 swaps width and height so the source rectangle matches the
        // picture as displayed.
        int srcWidth = resolution.getSrcRotation() % 180 == 0 ? resolution.getSrcWidth() : resolution.getSrcHeight();
        int srcHeight = resolution.getSrcRotation() % 180 == 0 ? resolution.getSrcHeight() : resolution.getSrcWidth();
        srcRect = new RectF(0, 0, srcWidth, srcHeight);
        RectF dstRect;
        DisplayMetrics displayMetrics = playerContext.getContext().getResources().getDisplayMetrics();
        int w = displayMetrics.widthPixels;//屏幕宽度
        int dstWidth = Math.min(svTimeline.getWidth(), w);
        // Keeps the timeline's aspect ratio at the capped width; the integer division truncates.
        int dstHeight = (svTimeline.getHeight() * dstWidth) / svTimeline.getWidth();
        dstRect = new RectF(0, 0, dstWidth, dstHeight);


        Matrix m = new Matrix();
        m.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
        m.mapRect(srcRect);
        return new Point((int) srcRect.width(), (int) srcRect.height());
    }

    private ProgressFilter getFilter() {
        return progressFilter;
    }


    @Override
    public void destroy() {
        progressFilter.release();
        ALog.i(TAG, "destroy()" + this.toString() + ",object count = " + sObjectCount.decrementAndGet());
    }

    @Override
    public void draw(long ts, FrameBuffer output) {
        progressFilter.draw(ts, output);
    }

    @Override
    public void initFilter() {
        progressFilter.init();
    }

    @Override
    public void setAlpha(float alpha) {
        progressFilter.setAlpha(alpha);
    }

    @Override
    public void setBaseTextureId(int inputTextureId) {
        progressFilter.setInputTexture(inputTextureId);
    }

    /**
     * Runs on the GL handler's thread because it changes filter state that drawing reads.
     */
    public void setStrength(float strength) {
        GlThreadHelper.runOnThread(playerContext.getGlHandler(), () -> applyStrength(strength));
    }

    @Override
    public void setTime(long startTime, long durationTime) {
        progressFilter.setTime(startTime, durationTime);
    }

    private void applyStrength(float strength) {
        // Only a BeautifyFilter has a strength; for any other filter the call does nothing.
        if (progressFilter instanceof BeautifyFilter) {
            BeautifyFilter beautifyFilter = (BeautifyFilter) progressFilter;
            beautifyFilter.setStrength(strength);
        }
    }

    @Override
    public void draw(long ts, FloatBuffer gLCubeBuffer,
                     FloatBuffer gLTextureBuffer, FrameBuffer output) {
        progressFilter.draw(ts, gLCubeBuffer, gLTextureBuffer, output);
    }
}
