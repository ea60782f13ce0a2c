package com.dallevex.svkit.edit;

import com.dallevex.svkit.enhancetext.EnhanceTextAnimation;

/**
 * Stand-in for the video-edit engine's caption (SvKit, a native/GL editing engine that no registry
 * serves): a text with its colours, font, box and animations, shown from a start to an end time
 * (ms) and movable like a sticker. Its size follows the text (font size per character, one line).
 * Nothing is drawn.
 */
public class SvTimelineEnhanceCaption extends SvPathMoveable implements ISvItem {
    public static final float DEFAULT_FONT_SIZE = 48f;

    private String text;
    private int textColor;
    private int strokeColor;
    private int backgroundColor;
    private float fontSize = DEFAULT_FONT_SIZE;
    private String font;
    private String captionBoxConfig;
    private String fancyFontConfigPath;
    private long startTimeMs;
    private long endTimeMs;
    private EnhanceTextAnimation animationIn;
    private EnhanceTextAnimation animationOut;
    private EnhanceTextAnimation animationLoop;

    public SvTimelineEnhanceCaption(SvTimeline timeline, String text, int textColor, long startTimeMs, long endTimeMs) {
        super(null, timeline);
        this.text = text;
        this.textColor = textColor;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = Math.max(startTimeMs, endTimeMs);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getFont() {
        return font;
    }

    public void setCaptionBoxConfig(String captionBoxConfig) {
        this.captionBoxConfig = captionBoxConfig;
    }

    public String getCaptionBoxConfig() {
        return captionBoxConfig;
    }

    public void setFancyFontConfigPath(String fancyFontConfigPath) {
        this.fancyFontConfigPath = fancyFontConfigPath;
    }

    public String getFancyFontConfigPath() {
        return fancyFontConfigPath;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public long getEndTimeMs() {
        return endTimeMs;
    }

    public void setStartEndTime(long startTimeMs, long endTimeMs) {
        this.startTimeMs = startTimeMs;
        this.endTimeMs = Math.max(startTimeMs, endTimeMs);
    }

    @Override
    public long getInPoint() {
        return startTimeMs;
    }

    @Override
    public long getOutPoint() {
        return endTimeMs;
    }

    /**
     * A loop animation replaces the in and out animations, and the other way round.
     */
    public EnhanceTextAnimation setLoopAnimation(String filePath) {
        animationLoop = new EnhanceTextAnimation(filePath);
        animationIn = null;
        animationOut = null;
        return animationLoop;
    }

    public EnhanceTextAnimation setInAnimation(String filePath) {
        animationIn = new EnhanceTextAnimation(filePath);
        animationLoop = null;
        return animationIn;
    }

    public EnhanceTextAnimation setOutAnimation(String filePath) {
        animationOut = new EnhanceTextAnimation(filePath);
        animationLoop = null;
        return animationOut;
    }

    public void removeInAnimation() {
        animationIn = null;
    }

    public void removeOutAnimation() {
        animationOut = null;
    }

    public void removeLoopAnimation() {
        animationLoop = null;
    }

    /**
     * Applies the changed text and style; the engine re-lays the caption out natively, here its
     * size already follows the text.
     */
    public void update() {
    }

    public EnhanceTextAnimation getAnimationIn() {
        return animationIn;
    }

    public EnhanceTextAnimation getAnimationOut() {
        return animationOut;
    }

    public EnhanceTextAnimation getAnimationLoop() {
        return animationLoop;
    }

    @Override
    public float getWidth() {
        return text == null ? 0 : text.length() * fontSize;
    }

    @Override
    public float getHeight() {
        return fontSize;
    }
}
