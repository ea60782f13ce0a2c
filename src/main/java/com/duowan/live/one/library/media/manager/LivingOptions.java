/*
 * Holds preset LivingParams for low, medium and high definition, plus a hardware preset for high.
 * Callers get a clone() of the chosen preset, or copy its video fields into params they already
 * hold. Each preset pairs a definition code with a resolution flag, a size, a frame rate and a
 * bitrate range.
 */
package com.duowan.live.one.library.media.manager;

public class LivingOptions {
    public static final int DEFINITION_HIGH = 0;
    public static final int DEFINITION_MEDIUM = 1;
    public static final int DEFINITION_LOW = 2;

    /**
     * Resolution flags are single bits (1, 2, 4), one per preset.
     */
    public static final int SMOOTH_RESOLUTION = 0x1;
    public static final int HIGHDEF_RESOLUTION = 0x2;
    public static final int SUPERDEF_RESOLUTION = 0x4;

    public static final int DEFAULT_FRAME_RATE = 24;

    /**
     * The hardware flag matters only for DEFINITION_HIGH. Any definition other than 0, 1 or 2
     * returns null.
     */
    public static LivingParams getLivingParamsByDef(int definition, boolean hardware) {
        LivingParams livingParams = null;
        switch (definition) {
            case DEFINITION_HIGH:
                if (hardware) {
                    livingParams = OPTIONS_HIGH_HARDWARE.clone();
                } else {
                    livingParams = OPTIONS_HIGH.clone();
                }
                break;
            case DEFINITION_MEDIUM:
                livingParams = OPTIONS_MEDIUM.clone();
                break;
            case DEFINITION_LOW:
                livingParams = OPTIONS_LOW.clone();
                break;
        }

        return livingParams;
    }

    /**
     * Edits lp in place and returns it. Only the eight fields below change, so settings such as
     * the hardware flag keep their values. An unknown definition yields a null preset and throws
     * NullPointerException on the first getter.
     */
    public static LivingParams changeDefinition(LivingParams lp, int definition) {
        LivingParams newLp = getLivingParamsByDef(definition, lp.isEnableHardware());
        lp.setDefinition(newLp.getDefinition());
        lp.setResolution(newLp.getResolution());
        lp.setVideoWidth(newLp.getVideoWidth());
        lp.setVideoHeight(newLp.getVideoHeight());
        lp.setVideoFrameRate(newLp.getVideoFrameRate());
        lp.setVideoBitrate(newLp.getVideoBitrate());
        lp.setMaxVideoBitrate(newLp.getMaxVideoBitrate());
        lp.setMinVideoBitrate(newLp.getMinVideoBitrate());

        return lp;
    }

    /**
     * These are public, non-final statics built once at class load. Reassigning one changes every
     * later result of getLivingParamsByDef and changeDefinition.
     */
    public static LivingParams OPTIONS_LOW = defaultOptionsLow();
    public static LivingParams OPTIONS_MEDIUM = defaultOptionsMedium();
    public static LivingParams OPTIONS_HIGH = defaultOptionsHigh();
    public static LivingParams OPTIONS_HIGH_HARDWARE = defaultOptionsHardware();

    /**
     * Low preset: 368x640 at 24 fps. It starts at the maximum of 750000 and has a floor of 200000.
     */
    public static LivingParams defaultOptionsLow() {
        return new LivingParams.Builder()
                .definition(DEFINITION_LOW)
                .resolution(SMOOTH_RESOLUTION)
                .videoWidth(368)
                .videoHeight(640)
                .videoFrameRate(DEFAULT_FRAME_RATE)
                .videoBitrate(750000)
                .maxVideoBitrate(750000)
                .minVideoBitrate(200000)
                .build();
    }

    /**
     * Medium preset: 544x960 at 24 fps, with a bitrate of 1200000 down to 800000.
     */
    public static LivingParams defaultOptionsMedium() {
        return new LivingParams.Builder()
                .definition(DEFINITION_MEDIUM)
                .resolution(HIGHDEF_RESOLUTION)
                .videoWidth(544)
                .videoHeight(960)
                .videoFrameRate(DEFAULT_FRAME_RATE)
                .videoBitrate(1200000)
                .maxVideoBitrate(1200000)
                .minVideoBitrate(800000)
                .build();
    }

    /**
     * High preset: 720x1280 at 24 fps, with a bitrate of 2000000 down to 1200000.
     */
    public static LivingParams defaultOptionsHigh() {
        return new LivingParams.Builder()
                .definition(DEFINITION_HIGH)
                .resolution(SUPERDEF_RESOLUTION)
                .videoWidth(720)
                .videoHeight(1280)
                .videoFrameRate(DEFAULT_FRAME_RATE)
                .videoBitrate(2000000)
                .maxVideoBitrate(2000000)
                .minVideoBitrate(1200000)
                .build();
    }


    /**
     * 硬件编码选择高清
     *
     * @return LivingParams
     */
    public static LivingParams defaultOptionsHardware() {
        // Every value here matches defaultOptionsHigh, so hardware and software high presets
        // differ only by instance.
        return new LivingParams.Builder()
                .definition(DEFINITION_HIGH)
                .resolution(SUPERDEF_RESOLUTION)
                .videoWidth(720)
                .videoHeight(1280)
                .videoFrameRate(DEFAULT_FRAME_RATE)
                .videoBitrate(2000000)
                .maxVideoBitrate(2000000)
                .minVideoBitrate(1200000)
                .build();
    }
}
