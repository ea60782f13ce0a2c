/*
 * A timed sticker that, between its in and out points, runs the frame buffer's first texture
 * through a filter looked up by path. It then alpha-blends the result back onto the same buffer
 * through a lazily created GlRenderer. Its size is fixed at 300x300, and the constructor centres
 * it on the timeline before the inherited position setup runs. release destroys the renderer, and
 * the next draw creates it again.
 */
package com.dallevex.svkit.edit;

import android.graphics.Point;
import android.opengl.GLES20;

import androidx.annotation.Keep;

import com.dallevex.svkit.PlayerContext;
import com.dallevex.svkit.gl.SvTimeline;
import com.dallevex.svkit.gl.buffer.FrameBuffer;
import com.dallevex.svkit.gl.EffectCallbacks;
import com.dallevex.svkit.gl.filter.GlRenderer;

@Keep
public class SvFilterSticker extends SvPathMoveable {

    public long inPoint = 0;
    public long outPoint = 0;
    public GlRenderer gpuImageFilter;
    public String filterPath;
    public EffectCallbacks.EffectCallback customFilterCallBack;

    public void setInOutPoint(long inPoint, long outPoint) {
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public long getDurationMs() {
        return outPoint - inPoint;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    @Override
    public float getWidth() {
        return 300;
    }

    @Override
    public float getHeight() {
        return 300;
    }

    public SvFilterSticker(PlayerContext playerContext, SvTimeline timeline, String filterPath) {
        super(playerContext, timeline);
        // For a 1080x1920 timeline the centring translation is (390, 810). initPosition then maps
        // the local centre (150, 150) to (540, 960).
        this.filterPath = filterPath;

        //顶点编辑的时候会用到，平移的时候 getTransition默认为0，0，所以Matrix不会移动，但是需要移动到timeline的中心
        matrix.setTranslate(
                (timeline.getWidth() - getWidth()) / 2,
                (timeline.getHeight() - getHeight()) / 2
        );
        initPosition();
    }

    /**
     * The renderer is created on the first draw rather than in the constructor, so its init runs
     * on the drawing thread.
     */
    private void checInit() {
        if (gpuImageFilter == null) {
            gpuImageFilter = new GlRenderer();
            gpuImageFilter.init();
        }
    }

    public void draw(long timeUs, FrameBuffer frameBufer) {
        // hasDraw includes both ends, so a frame exactly at inPoint or outPoint is drawn.
        if (hasDraw(timeUs)) {
            checInit();
            EffectCallbacks filterImpl = playerContext.getFilterManager().getFilter(
                    playerContext,  filterPath, new Point(svTimeline.getWidth(), svTimeline.getHeight()));
            filterImpl.setEnabled(true);
            if(customFilterCallBack != null) {
                // The custom callback is set only for this process call and reset to null right
                // after. The filter object returned by the manager is therefore not left carrying
                // this sticker's callback.
                filterImpl.setCallback(customFilterCallBack);
            }
            int texture = filterImpl.process(frameBufer.textures[0]);
            // Blending is enabled with source alpha so the processed texture is composited over
            // what the frame buffer already holds, instead of replacing it.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            filterImpl.setCallback(null);
            gpuImageFilter.draw(texture, frameBufer);
        }
    }



    @Override
    public boolean hasDraw(long timeUs) {
        if (inPoint <= timeUs && timeUs <= outPoint) return true;
        else return false;
    }


    public void release() {
        if (gpuImageFilter != null) {
            gpuImageFilter.destroy();
            gpuImageFilter = null;
        }
    }

    public void setCustomFilterCallBack(EffectCallbacks.EffectCallback effectCallback) {
        customFilterCallBack = effectCallback;
    }
}
