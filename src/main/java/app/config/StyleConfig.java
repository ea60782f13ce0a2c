/*
 * Stores view style values as public fields that are read through getters. visible is the only
 * field with a starting value, so a fresh instance, such as the one ConfigBundle.getStyle returns
 * for a null style, is visible and has every other field zero or null.
 */
package app.config;

public class StyleConfig {
    public int iconRes;
    public int textSize;
    public String textColor;
    public int gravity;
    public int paddingStart;
    public int paddingEnd;
    /**
     * paddingTop is a String while paddingStart and paddingEnd are ints, so getPaddingTop returns
     * text that may be null and that the caller must convert itself.
     */
    public String paddingTop;
    public int marginStart;
    public int marginEnd;
    public int marginTop;
    public int maxLines;
    public int iconSize;
    public String hint;
    /**
     * title, subtitle and label are ints, not text.
     */
    public int title;
    public int subtitle;
    public int label;
    public int count;
    public int weight;
    public int rank;
    public boolean visible = true;
    public int duration;
    public int offset;
    /**
     * delay is also a String, unlike the int duration and offset, and it starts null.
     */
    public String delay;

    public String getDelay() {
        return delay;
    }

    public int getPaddingEnd() {
        return paddingEnd;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getTitle() {
        return title;
    }

    public int getLabel() {
        return label;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public String getPaddingTop() {
        return paddingTop;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getSubtitle() {
        return subtitle;
    }

    public int getIconSize() {
        return iconSize;
    }

    public int getGravity() {
        return gravity;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public int getMarginStart() {
        return marginStart;
    }

    public int getMarginEnd() {
        return marginEnd;
    }

    public String getHint() {
        return hint;
    }

    public int getDuration() {
        return duration;
    }

    public int getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }

    public int getWeight() {
        return weight;
    }

    public int getRank() {
        return rank;
    }

    public boolean isVisible() {
        return visible;
    }
}
