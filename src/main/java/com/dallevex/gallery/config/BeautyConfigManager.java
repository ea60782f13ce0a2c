package com.dallevex.gallery.config;

/**
 * The beauty settings the host hands to the gallery's camera before it opens (a JSON text of the
 * host's beauty parameters); the camera applies them to its preview.
 */
public class BeautyConfigManager {

    private static final BeautyConfigManager INSTANCE = new BeautyConfigManager();

    private volatile String beautyParams;

    public static BeautyConfigManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the host's parameters for the next camera; null clears them. */
    public void applyBeautyConfig(String params) {
        beautyParams = params;
    }

    /** The parameters last applied, or null when the host gave none. */
    public String getBeautyParams() {
        return beautyParams;
    }
}
