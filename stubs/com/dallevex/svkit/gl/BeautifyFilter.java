package com.dallevex.svkit.gl;

import android.graphics.Point;

import com.dallevex.svkit.PlayerContext2;
import com.dallevex.svkit.basic.entity.BeautifyEntity;
import com.dallevex.svkit.gl.filter.ProgressFilter;

/**
 * Stand-in for the video-edit engine's beauty/filter effect (SvKit's GL layer, no registry serves
 * it): the effect it applies (an entity or a filter package folder), its strength and the window
 * size it renders at; draws nothing.
 */
public class BeautifyFilter extends ProgressFilter {
    public final BeautifyEntity entity;
    public final String filterConfigDir;
    public final Point windowSize;
    private float strength;

    public BeautifyFilter(PlayerContext2 context, SvTimeline2 timeline, BeautifyEntity entity, Point windowSize) {
        this.entity = entity;
        this.filterConfigDir = null;
        this.windowSize = windowSize;
        this.strength = entity != null ? entity.getStrength() : 1f;
    }

    public BeautifyFilter(PlayerContext2 context, SvTimeline2 timeline, String filterConfigDir, float strength, Point windowSize) {
        this.entity = null;
        this.filterConfigDir = filterConfigDir;
        this.windowSize = windowSize;
        this.strength = strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public float getStrength() {
        return strength;
    }
}
