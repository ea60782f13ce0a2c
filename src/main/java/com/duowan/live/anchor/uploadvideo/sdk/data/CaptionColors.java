package com.duowan.live.anchor.uploadvideo.sdk.data;

/**
 * The colours offered for captions (as "#RRGGBB" text) and the output limits of the editor: the
 * short side of the canvas (720) and the highest frame rate an export keeps (30).
 */
public class CaptionColors {
    private static final int BASE_SIZE = 720;
    private static final int MAX_FPS = 30;

    /**
     * Text colours of the normal style.
     */
    public static final String[] textColors = {
            "#FFFFFF", "#000000", "#FF3B30", "#FF9500", "#FFCC00", "#34C759",
            "#00C7BE", "#007AFF", "#5856D6", "#FF2D55", "#8E8E93"
    };

    /**
     * Colours of the stroke and background palettes.
     */
    public static final String[] colorPalette = {
            "#FFFFFF", "#000000", "#FF3B30", "#FF9500", "#FFCC00", "#34C759",
            "#00C7BE", "#007AFF", "#5856D6", "#FF2D55", "#8E8E93", "#A2845E"
    };

    public static int getBaseSize() {
        return BASE_SIZE;
    }

    public static int getMaxFps() {
        return MAX_FPS;
    }
}
