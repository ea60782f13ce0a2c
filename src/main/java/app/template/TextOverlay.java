/*
 * Text item with position, size limits, colour given both as an int and as a string, typeface path
 * and capability flags, all read from JSON keys and tied to an element id fixed at construction.
 */
package app.template;

import json.JsonKey;

public class TextOverlay {

    @JsonKey("content")
    public String content;

    /**
     * Integer colour, kept apart from colorStr; nothing here keeps the two in sync.
     */
    @JsonKey("color")
    public int color;

    @JsonKey("colorStr")
    public String colorStr;

    @JsonKey("typefacePath")
    public String typefacePath;

    @JsonKey("isCanChangeTypeface")
    public boolean canChangeTypeface;

    @JsonKey("isCanMarquee")
    public boolean canMarquee;

    @JsonKey("isCanChangeColor")
    public boolean canChangeColor;

    @JsonKey("y")
    public float y;

    @JsonKey("x")
    public float x;

    @JsonKey("id")
    public final int elementId;

    @JsonKey("textSize")
    public float textSize;

    @JsonKey("maxWidth")
    public int maxWidth;

    @JsonKey("height")
    public int height;

    /**
     * elementId is final, so the id given here cannot change later.
     */
    public TextOverlay(int id) {
        this.elementId = id;
    }
}
