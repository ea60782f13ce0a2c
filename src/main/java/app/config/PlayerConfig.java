/*
 * Carries a flat set of player settings as public fields. Every field has a getter and none has a
 * setter, so values are written by assigning fields directly. ConfigBundle.getPlayer hands out a
 * fresh instance when its player is null, which leaves every field at its default.
 */
package app.config;

public class PlayerConfig {
    /**
     * No field is range-checked or tied to another here, so pairs such as startTime and endTime,
     * or minBuffer and maxBuffer, can hold ints in any order, and code that reads them must check
     * this itself.
     */
    public int startTime;
    public int endTime;
    public int seekPos;
    /**
     * String fields start null, not empty, and their getters return that null unchanged.
     */
    public String name ;
    public String url ;
    public String codec ;
    public String tag ;
    public boolean autoplay ;
    public boolean loop ;
    public boolean muted ;
    public boolean fullscreen ;
    public boolean paused ;
    public int volume ;
    public int brightness ;
    public int contrast ;
    public int saturation ;
    public int hue ;
    public int alpha ;
    public int rotation ;
    public int width ;
    public int height ;
    public int frameRate ;
    public int quality ;
    public int bufferSize ;
    public int cacheSize ;
    public int retries ;
    public int timeoutMs ;
    public int priority ;
    public int level ;
    public int mode ;
    public int channels ;
    public int sampleRate ;
    /**
     * Array fields start null and have no length rule, so histogram, levels, palette and ratios
     * can each be null, empty or of any size.
     */
    public int[] histogram ;
    public int sampleSize ;
    public int[] levels ;
    public int minBuffer ;
    public int maxBuffer ;
    public int dither ;
    public int gain ;
    public int offsetX ;
    public int scaleMode ;
    public int[] palette ;
    public int[] ratios ;
    public int lineHeight ;
    public int lineCount ;
    public int padding ;
    public int latency ;
    public int jitter ;
    public int colorMode ;
    public int gamma ;
    public int scaleFactor ;
    /**
     * The explicit false matches the default that a boolean field gets anyway, so enabled starts
     * off like the other flags.
     */
    public boolean enabled = false;
    /**
     * Nothing in this class sets or clears dirty, so it changes only when outside code assigns the
     * field.
     */
    public boolean dirty;

    /**
     * Getters return the field value unchanged, with no defaulting or conversion, so a zero can
     * mean either unset or set to zero, and the two cannot be told apart.
     */
    public int getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public int getContrast() {
        return contrast;
    }

    public int getWidth() {
        return width;
    }

    public String getUrl() {
        return url;
    }

    public int getVolume() {
        return volume;
    }

    public int getLatency() {
        return latency;
    }

    public int getJitter() {
        return jitter;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getLineCount() {
        return lineCount;
    }

    public int getChannels() {
        return channels;
    }

    public String getCodec() {
        return codec;
    }

    public int getSeekPos() {
        return seekPos;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getTag() {
        return tag;
    }

    public int getRotation() {
        return rotation;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isLoop() {
        return loop;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public boolean isMuted() {
        return muted;
    }

    public int getHue() {
        return hue;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public int getSaturation() {
        return saturation;
    }

    public String getName() {
        return name;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public int getPriority() {
        return priority;
    }

    public int getRetries() {
        return retries;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getColorMode() {
        return colorMode;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the result also changes this
     * config's palette.
     */
    public int[] getPalette() {
        return palette;
    }

    public int getDither() {
        return dither;
    }

    public int getGain() {
        return gain;
    }

    public int[] getRatios() {
        return ratios;
    }

    public int getGamma() {
        return gamma;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public int getMode() {
        return mode;
    }

    public int getPadding() {
        return padding;
    }

    public int getLevel() {
        return level;
    }

    public int getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Like getPalette, this gives the caller the live histogram array.
     */
    public int[] getHistogram() {
        return histogram;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int[] getLevels() {
        return levels;
    }

    public int getMaxBuffer() {
        return maxBuffer;
    }

    public int getMinBuffer() {
        return minBuffer;
    }

    public int getQuality() {
        return quality;
    }
}
