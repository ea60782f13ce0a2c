package com.duowan.live.live.living.virtual.model;

/**
 * Placement of one virtual model in the picture, read by Gson from the matrix config: the model
 * name, its relative offset and its relative scale.
 */
public class MatrixItem {
    public String name;
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;
}
