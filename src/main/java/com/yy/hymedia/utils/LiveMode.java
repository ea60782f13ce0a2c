package com.yy.hymedia.utils;

/**
 * Modes are plain ints; any value other than 0 or 1 matches neither isCamera nor isTelbeRa.
 */
public class LiveMode {
    public static final int CAMERA = 0;
    public static final int VIRTUAL_IMAGE = 1;

    public static boolean isTelbeRa(int mode){
        return mode == VIRTUAL_IMAGE;
    }

    public static boolean isCamera(int mode){
        return mode == CAMERA;
    }
}
