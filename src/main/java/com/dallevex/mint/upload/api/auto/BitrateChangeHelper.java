package com.dallevex.mint.upload.api.auto;

/**
 * Moves a bitrate window by levels. A window spans RATE_SCALE of its top, e.g. 1000 gives 800..1000,
 * and one level down makes the old minimum the new maximum (800 gives 640..800).
 */
public class BitrateChangeHelper {

    public static final float RATE_SCALE = 0.2f;

    /**
     * The window whose top is cur, kept inside minRate..maxRate; the current rate is cur clamped
     * the same way. Example: cur 1000, bounds 500..2000 gives 800..1000 at 1000.
     */
    public static AutoBitrateConfig getConfigByMax(int cur, int minRate, int maxRate) {
        AutoBitrateConfig config = new AutoBitrateConfig();
        config.maxCodeRate = clamp(cur, minRate, maxRate);
        config.minCodeRate = clamp((int) (config.maxCodeRate * (1.0f - RATE_SCALE)), minRate, maxRate);
        config.curCodeRate = config.maxCodeRate;
        return config;
    }

    /**
     * Lowers the window by levels steps (at least one), never below minRate; the rate drops to the
     * new maximum.
     */
    public static void autoDown(AutoBitrateConfig config, int minRate, int maxRate, int levels) {
        int max = config.maxCodeRate;
        for (int i = 0; i < Math.max(levels, 1) && max > minRate; i++) {
            max = (int) (max * (1.0f - RATE_SCALE));
        }
        max = clamp(max, minRate, maxRate);
        config.maxCodeRate = max;
        config.minCodeRate = clamp((int) (max * (1.0f - RATE_SCALE)), minRate, maxRate);
        config.curCodeRate = max;
    }

    /**
     * Raises the window one level, never above maxRate: the old maximum becomes the new minimum and
     * the rate starts there.
     */
    public static void autoUp(AutoBitrateConfig config, int minRate, int maxRate) {
        int min = clamp(config.maxCodeRate, minRate, maxRate);
        config.minCodeRate = min;
        config.maxCodeRate = clamp((int) (min * (1.0f + RATE_SCALE)), minRate, maxRate);
        config.curCodeRate = min;
    }

    private static int clamp(int value, int minRate, int maxRate) {
        if (maxRate > 0 && value > maxRate) {
            return maxRate;
        }
        return Math.max(value, minRate);
    }
}
