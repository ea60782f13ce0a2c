package com.dallevex.mint.filter.api.beatuty.bean;

import android.graphics.RectF;

import com.dallevex.mint.filter.api.beatuty.smartassitant.ResourceConfig;

import java.nio.FloatBuffer;
import java.util.List;

/**
 * One assist drawing: its effect, the resource configs parsed from the effect bundle, and where it
 * is put on the stream (putRect) and on the preview (preViewPutRect), as fractions of the canvas.
 * The renderer writes back the texture it drew into and the clip of that texture.
 */
public class DalvaNixDrawData {
    public String effectPath;
    public List<ResourceConfig> resourceConfigs;
    public RectF putRect;
    public RectF preViewPutRect;
    /**
     * 0 draws an effect bundle, 1 draws a picture.
     */
    public int drawType = 0;
    /**
     * Distance between the top of this drawing and the bottom of the bubble placed above it.
     */
    public float marginToBubble = 0f;
    public int resultTextureId = -1;
    public FloatBuffer clipTextureBuffer;

    public DalvaNixDrawData(String effectPath, List<ResourceConfig> resourceConfigs, RectF putRect) {
        this.effectPath = effectPath;
        this.resourceConfigs = resourceConfigs;
        this.putRect = putRect;
    }
}
