package com.duowan.live.virtual.fragment;

/**
 * Bus events of the 2D hair colour panel.
 */
public class TelbeRaHairInterface {

    /**
     * A 2D model was clicked in the hair colour panel.
     */
    public static class OnClick2DModel {
    }
}
