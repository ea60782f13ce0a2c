package org.rajawali3d.postprocessing;

import org.rajawali3d.renderer.RajawaliRenderer;

/**
 * Stand-in for the members that the 360-camera panorama render SDK's forked Rajawali adds to
 * PostProcessingManager (in no Rajawali version): the framebuffer that the renderer draws into
 * (0 is the screen, -1 none set), and an init with the surface size.
 */
public class TargetFbPostProcessingManager extends PostProcessingManager {
    private int targetFb = -1;

    public TargetFbPostProcessingManager(RajawaliRenderer renderer) {
        super(renderer);
    }

    public void init(RajawaliRenderer renderer, int width, int height) {
        setSize(width, height);
    }

    public void setTargetFb(int targetFb) {
        this.targetFb = targetFb;
    }

    public int getTargetFb() {
        return targetFb;
    }
}
