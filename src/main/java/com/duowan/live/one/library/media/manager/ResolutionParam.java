/*
 * A mutable value holding one level's settings, filled through the nested builder, which writes
 * straight into a private instance and hands out a clone from build(). Because of that clone, one
 * builder can produce several levels, and later builder calls do not change a level already built.
 * Some getters derive their values: the encode size falls back to the capture size, the
 * orientation helpers turn it to fit landscape or portrait, and getKey falls back to the ids.
 * compareTo sorts levels by resolution id, then by average bitrate.
 */
package com.duowan.live.one.library.media.manager;

/**
 * One resolution level the streamer can pick: definition and resolution ids, capture and encode
 * sizes, frame rate, the bitrate range (videoBitrate is the average), the names shown for it and
 * whether it adapts its bitrate (ralmeNex). Built with {@link ResolutionParamBuilder}.
 */
public class ResolutionParam implements Cloneable, Comparable<ResolutionParam> {

    private int definition;
    private int resolution;
    /**
     * Only the builder sets this; the level has no setter for it.
     */
    private int resolutionType;
    private int videoWidth;
    private int videoHeight;
    private int encodeWidth;
    private int encodeHeight;
    private int videoFrameRate;
    /**
     * The average bitrate, which is also the tiebreak in compareTo.
     */
    private int videoBitrate;
    private int maxVideoBitrate;
    private int minVideoBitrate;
    /**
     * The text fields start empty rather than null, so the getters and toString give an empty
     * string when the builder never set them.
     */
    private String resolutionName = "";
    private String resolutionShowName = "";
    private String resolutionNameAuto = "";
    private String tips = "";
    private boolean ralmeNex;
    /**
     * Null or empty means getKey derives the key from the ids.
     */
    private String key;
    /** The size of the source picture that this output size is made from. */
    private int sourceWidth;
    private int sourceHeight;

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getResolutionType() {
        return resolutionType;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * The encode size falls back to the capture size when none was given.
     */
    public int getEncodeWidth() {
        // A width of 0 or less counts as unset: with encodeWidth 0 and videoWidth 1280, this
        // returns 1280.
        return encodeWidth > 0 ? encodeWidth : videoWidth;
    }

    public void setEncodeWidth(int encodeWidth) {
        this.encodeWidth = encodeWidth;
    }

    public int getEncodeHeight() {
        // The same fallback for the height, checked on its own, so a level may set only one encode
        // side.
        return encodeHeight > 0 ? encodeHeight : videoHeight;
    }

    public void setEncodeHeight(int encodeHeight) {
        this.encodeHeight = encodeHeight;
    }

    /**
     * The encode width for the orientation: the longer side in landscape, the shorter in portrait.
     */
    public int encodeWidth(boolean isLandscape) {
        // For example, encode 1280x720 gives 1280 in landscape and 720 in portrait; 720x1280 gives
        // the same, so the stored order of the sides does not matter.
        int w = getEncodeWidth();
        int h = getEncodeHeight();
        return isLandscape ? Math.max(w, h) : Math.min(w, h);
    }

    public int encodeHeight(boolean isLandscape) {
        int w = getEncodeWidth();
        int h = getEncodeHeight();
        // The mirror of encodeWidth: with 1280x720, this gives 720 in landscape and 1280 in
        // portrait.
        return isLandscape ? Math.min(w, h) : Math.max(w, h);
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public void setVideoFrameRate(int videoFrameRate) {
        this.videoFrameRate = videoFrameRate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public int getMaxVideoBitrate() {
        return maxVideoBitrate;
    }

    public void setMaxVideoBitrate(int maxVideoBitrate) {
        this.maxVideoBitrate = maxVideoBitrate;
    }

    public int getMinVideoBitrate() {
        return minVideoBitrate;
    }

    public void setMinVideoBitrate(int minVideoBitrate) {
        this.minVideoBitrate = minVideoBitrate;
    }

    public String getResolutionName() {
        return resolutionName;
    }

    public void setResolutionName(String resolutionName) {
        this.resolutionName = resolutionName;
    }

    public String getResolutionShowName() {
        return resolutionShowName;
    }

    public String getResolutionNameAuto() {
        return resolutionNameAuto;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isRalmeNex() {
        return ralmeNex;
    }

    public void setRalmeNex(boolean ralmeNex) {
        this.ralmeNex = ralmeNex;
    }

    /**
     * The config key the level was read from; a built-in level is named by its definition and
     * resolution ids, e.g. "0_2".
     */
    public String getKey() {
        // Because the key is built from the ids, two levels with equal ids and no explicit key get
        // the same key.
        return key != null && !key.isEmpty() ? key : definition + "_" + resolution;
    }

    /**
     * Orders by resolution level, then by average bitrate.
     */
    @Override
    public int compareTo(ResolutionParam o) {
        // Resolution ids compare first, e.g. resolution 2 at bitrate 800 sorts before resolution 3
        // at bitrate 500; with equal ids, the lower average bitrate comes first.
        if (resolution != o.resolution) {
            return Integer.compare(resolution, o.resolution);
        }
        // Other fields are ignored, so two levels can compare as 0 while differing in size or
        // frame rate.
        return Integer.compare(videoBitrate, o.videoBitrate);
    }

    @Override
    public ResolutionParam clone() {
        try {
            // Object.clone copies every field; the fields are primitives and Strings, so the copy
            // shares nothing mutable with the original.
            return (ResolutionParam) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, since the class implements Cloneable; it is turned into an error
            // rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Uses getKey and the encode getters, so it shows the derived values, not the raw fields.
        return "ResolutionParam{" + getKey() + ", " + resolutionName + ", " + videoWidth + "x" + videoHeight
                + ", encode " + getEncodeWidth() + "x" + getEncodeHeight() + ", fps " + videoFrameRate
                + ", bitrate " + minVideoBitrate + "/" + videoBitrate + "/" + maxVideoBitrate
                + ", ralmeNex " + ralmeNex + "}";
    }

    public static class ResolutionParamBuilder {

        /**
         * Each builder method writes here, and build() hands out a copy, so this instance keeps
         * its values for building further levels.
         */
        private final ResolutionParam param = new ResolutionParam();

        public ResolutionParamBuilder key(String key) {
            param.key = key;
            return this;
        }

        public ResolutionParamBuilder definition(int definition) {
            param.definition = definition;
            return this;
        }

        public ResolutionParamBuilder resolution(int resolution) {
            param.resolution = resolution;
            return this;
        }

        public ResolutionParamBuilder videoWidth(int videoWidth) {
            param.videoWidth = videoWidth;
            return this;
        }

        public ResolutionParamBuilder videoHeight(int videoHeight) {
            param.videoHeight = videoHeight;
            return this;
        }

        public ResolutionParamBuilder sourceWidth(int sourceWidth) {
            param.sourceWidth = sourceWidth;
            return this;
        }

        public ResolutionParamBuilder sourceHeight(int sourceHeight) {
            param.sourceHeight = sourceHeight;
            return this;
        }

        public ResolutionParamBuilder frameRate(int frameRate) {
            param.videoFrameRate = frameRate;
            return this;
        }

        public ResolutionParamBuilder maxBitrate(int maxBitrate) {
            param.maxVideoBitrate = maxBitrate;
            return this;
        }

        public ResolutionParamBuilder averageBitrate(int averageBitrate) {
            param.videoBitrate = averageBitrate;
            return this;
        }

        public ResolutionParamBuilder minBitrate(int minBitrate) {
            param.minVideoBitrate = minBitrate;
            return this;
        }

        public ResolutionParamBuilder resolutionName(String resolutionName) {
            param.resolutionName = resolutionName;
            return this;
        }

        public ResolutionParamBuilder tips(String tips) {
            param.tips = tips;
            return this;
        }

        /**
         * The set-prefixed methods are second names for the same fields; whichever is called last
         * wins.
         */
        public ResolutionParamBuilder setResolution(int resolution) {
            return resolution(resolution);
        }

        /**
         * The key, resolutionType, the show name and the auto name have no setter on the level
         * itself, so these builder methods are the only way to set them.
         */
        public ResolutionParamBuilder setResolutionType(int resolutionType) {
            param.resolutionType = resolutionType;
            return this;
        }

        public ResolutionParamBuilder setVideoWidth(int videoWidth) {
            return videoWidth(videoWidth);
        }

        public ResolutionParamBuilder setVideoHeight(int videoHeight) {
            return videoHeight(videoHeight);
        }

        public ResolutionParamBuilder setEncodeWidth(int encodeWidth) {
            param.encodeWidth = encodeWidth;
            return this;
        }

        public ResolutionParamBuilder setEncodeHeight(int encodeHeight) {
            param.encodeHeight = encodeHeight;
            return this;
        }

        public ResolutionParamBuilder setMinVideoBitrate(int minVideoBitrate) {
            return minBitrate(minVideoBitrate);
        }

        public ResolutionParamBuilder setMaxVideoBitrate(int maxVideoBitrate) {
            return maxBitrate(maxVideoBitrate);
        }

        public ResolutionParamBuilder setVideoBitrate(int videoBitrate) {
            return averageBitrate(videoBitrate);
        }

        public ResolutionParamBuilder setVideoFrameRate(int videoFrameRate) {
            return frameRate(videoFrameRate);
        }

        public ResolutionParamBuilder setResolutionShowName(String resolutionShowName) {
            param.resolutionShowName = resolutionShowName;
            return this;
        }

        public ResolutionParamBuilder setIsRalmeNex(boolean ralmeNex) {
            param.ralmeNex = ralmeNex;
            return this;
        }

        public ResolutionParamBuilder setResolutionNameAuto(String resolutionNameAuto) {
            param.resolutionNameAuto = resolutionNameAuto;
            return this;
        }

        public ResolutionParam build() {
            // Makes a fresh clone on each call, so calling build twice gives two separate, equal
            // levels.
            return param.clone();
        }
    }
}
