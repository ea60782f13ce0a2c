/*
 * Wraps a transition filter used between video clips, together with the player context, timeline
 * and video track it acts on. The filter comes from one of two sources: a transition descriptor,
 * whose fragment shader is loaded from assets and paired with a fixed vertex shader, or a string
 * given to an asset-based filter along with the duration. Timing and release reach the filter
 * through the overridden setTimeInner and releaseInner hooks. Changes to the overlap flag are
 * queued to the player's GL thread, where the track is refreshed after the flag is written.
 */
package com.dallevex.svkit.edit;

import androidx.annotation.Keep;

import com.dallevex.svkit.PlayerContext2;
import com.dallevex.svkit.basic.entity.Transitions;
import com.dallevex.svkit.basic.utils.glutils.OpenGLUtils;
import com.dallevex.svkit.gl.SvTimeline2;
import com.dallevex.svkit.gl.filter.AssetTransitionFilter;
import com.dallevex.svkit.gl.filter.TransitionFilter;
import com.dallevex.svkit.cache.GlThreadHelper;

@Keep
public class SvVideoTransitionFx extends SvFx{
    public PlayerContext2 playerContext;
    public SvVideoTrack videoTrack;
    public SvTimeline2 svTimeline;
    public TransitionFilter transitionFilter;
    public long durationMs;
    public boolean overlapVideo = false;

    public SvVideoTransitionFx(PlayerContext2 playerContext2, SvTimeline2 svTimeline2,
                               SvVideoTrack videoTrack2, Transitions transitions, long durationMs, boolean overlapVideo) {
        super(playerContext2);
        this.playerContext = playerContext2;
        this.svTimeline = svTimeline2;
        this.videoTrack = videoTrack2;

        // The vertex shader multiplies each position by the vMatrix uniform and passes the texture
        // coordinates through unchanged, so only the fragment shader differs between transitions
        // built this way.
        String vertex = "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "uniform mat4 vMatrix;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = vMatrix * position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}";

        // The fragment source is read from the app assets at the transition's path, and the filter
        // is built from this pair of shaders.
        String fragment = OpenGLUtils.getShaderFromAssets(playerContext2.getContext(),transitions.getPath());

        this.transitionFilter = new TransitionFilter(vertex, fragment);
        this.durationMs = durationMs;
        this.overlapVideo = overlapVideo;

    }

    public SvVideoTransitionFx(PlayerContext2 playerContext2, SvTimeline2 svTimeline2,
                               SvVideoTrack videoTrack2, String transitions, long durationMs, boolean overlapVideo) {
        super(playerContext2);
        this.playerContext = playerContext2;
        this.svTimeline = svTimeline2;
        this.videoTrack = videoTrack2;
        // Unlike the first constructor, this filter also receives the duration when it is created,
        // not only later through setTimeInner.
        this.transitionFilter = new AssetTransitionFilter(playerContext2, transitions,durationMs);
        this.durationMs = durationMs;
        this.overlapVideo = overlapVideo;

    }

    public void setVideoTransitionDuration(int durationMs) {
    }

    /**
     * This runs on the GL thread by way of setOverLapVideo, and the track refresh comes after the
     * write so the refresh sees the new flag.
     */
    private void applyOverlapVideo(boolean overlap) {
        this.overlapVideo = overlap;
        videoTrack.refresh();
    }

    public void setOverLapVideo(boolean overlap) {
        // The flag write and track refresh are posted to the GL thread, so getOverlapVideo can
        // still return the old value until the task has run.
        GlThreadHelper.runOnGlThread(playerContext.getGlThread(), () -> {
            applyOverlapVideo(overlap);
        });
    }

    public boolean getOverlapVideo() {
        return overlapVideo;
    }

    @Override
    public void setTimeInner(long start, long duration) {
        // Start and duration are handed to the filter unchanged.
        transitionFilter.setTime(start,duration);
    }

    @Override
    public void releaseInner() {
        transitionFilter.release();
    }

    public long getDuration() {
        // This is the duration given at construction; nothing in this class changes it afterwards.
        return durationMs;
    }

    public TransitionFilter getFilter() {
        return transitionFilter;
    }
}
