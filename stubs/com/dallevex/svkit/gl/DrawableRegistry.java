package com.dallevex.svkit.gl;

import com.dallevex.svkit.drawable.BaseDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video-edit engine's list of attached drawables of a timeline (SvKit's GL layer,
 * no registry serves it).
 */
public class DrawableRegistry {
    private final List<BaseDrawable> drawables = new ArrayList<>();

    public synchronized void regist(BaseDrawable drawable) {
        if (!drawables.contains(drawable)) {
            drawables.add(drawable);
        }
    }

    public synchronized void unRegist(BaseDrawable drawable) {
        drawables.remove(drawable);
    }

    public synchronized List<BaseDrawable> getDrawables() {
        return new ArrayList<>(drawables);
    }
}
