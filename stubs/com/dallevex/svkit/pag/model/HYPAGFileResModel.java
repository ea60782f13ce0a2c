package com.dallevex.svkit.pag.model;

/**
 * Stand-in for the video-edit engine's PAG layer model: one replaceable layer of a PAG template
 * (its index, type and time range) and the input that replaces it.
 */
public class HYPAGFileResModel {
    public int layerIndex;
    public int resLayerType;
    public long startMs;
    public long duration;
    public HYPAGInputResModel inputResModel;
}
