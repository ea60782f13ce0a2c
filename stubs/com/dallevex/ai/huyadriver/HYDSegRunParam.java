package com.dallevex.ai.huyadriver;

/**
 * Stand-in for the native AI engine's body segmentation run parameters (the engine is not served by any registry): the value that
 * the Java driver hands to the native calls and reads back.
 */
public class HYDSegRunParam {
    public HYDRect segRect = new HYDRect();
    public boolean getPatchNum;
    public int inputPatchNum;
    public boolean resetTracker;
}
