/*
 * Text override read from and written to JSON under m-prefixed keys: typeface path, colour string,
 * element id, type and content.
 */
package app.template;

import json.JsonKey;

public class TextInfo {
    /**
     * The JSON key keeps the m prefix while the field does not, so both spellings must stay as
     * they are to match the data.
     */
    @JsonKey("mTypefacePath")
    public String typefacePath;

    @JsonKey("mColor")
    public String color;

    @JsonKey("mId")
    public int id;

    @JsonKey("mType")
    public String type;

    @JsonKey("mContent")
    public String content;

    public TextInfo() {
    }

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public String getTypefacePath() {
        return typefacePath;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * id is set here and read through the public field; the class has no getter for it.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypefacePath(String typefacePath) {
        this.typefacePath = typefacePath;
    }
}
