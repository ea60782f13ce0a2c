package com.dallevex.ai.huyadriver;

/**
 * Stand-in for the native AI engine's rectangle (the engine is not served by any registry): the value that
 * the Java driver hands to the native calls and reads back.
 */
public class HYDRect {
    public int x;
    public int y;
    public int w;
    public int h;
}
