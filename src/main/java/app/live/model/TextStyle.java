/*
 * Bundles the size, colour, alignment, font, border, lean angle and border version of text, and
 * serialises them as a JSON object for rendering. The shorter constructors chain to the full one,
 * filling null for the strings and 0 for the ints. Only size and color are always written; the
 * other keys appear only when set. Color and textAlignment are final, while the other fields may
 * be changed after construction.
 */
package app.live.model;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义文字样式，依次表示
 * <p>
 * 文字大小
 * <p>
 * 文字颜色
 * <p>
 * 文字对齐模式
 * <p>
 * 字体文件
 * <p>
 * 边框宽度
 * <p>
 * 边框颜色
 */
public final class TextStyle {
    public int size;
    public final int color;
    public final String textAlignment;
    public String fontType;
    public int borderWidth;
    public int borderColor;
    public int leanAngle;
    public int borderVersion;

    public TextStyle(int size, int color) {
        this(size, color, null);
    }

    public TextStyle(int size, int color, String textAlignment) {
        this(size, color, textAlignment, null);
    }

    public TextStyle(int size, int color, String textAlignment, String fontType) {
        this(size, color, textAlignment, fontType, 0, 0);
    }

    public TextStyle(int size, int color, String textAlignment, String fontType, int borderWidth, int borderColor) {
        this(size, color, textAlignment, fontType, borderWidth, borderColor, 0, 0);
    }

    public TextStyle(int size, int color, String textAlignment, String fontType, int borderWidth, int borderColor, int leanAngle, int borderVersion) {
        this.size = size;
        this.color = color;
        this.textAlignment = textAlignment;
        this.fontType = fontType;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.leanAngle = leanAngle;
        this.borderVersion = borderVersion;
    }

    public JSONObject toJson() {
        try {
            JSONObject joStyle = new JSONObject();
            joStyle.put("size", this.size);
            // Colours are written as RGB, or as RGB followed by alpha. For example, 0x80FF0000 has
            // alpha 0x80 and becomes "#FF000080". An alpha of 0, such as a plain 0xFF0000 literal,
            // gives the six-digit form "#FF0000".
            int alpha = Color.alpha(color);
            if (alpha == 0) {
                joStyle.put("color", String.format("#%06X", (0xFFFFFF & color)));
            } else {
                joStyle.put("color", String.format("#%08X", ((color & 0xFFFFFF) << 8) | alpha));
            }
            if (!TextUtils.isEmpty(this.textAlignment)) {
                joStyle.put("text_alignment", this.textAlignment);
            }
            if (!TextUtils.isEmpty(this.fontType)) {
                joStyle.put("font_type", this.fontType);
            }
            // The border colour is written only when the width is positive, and always with six
            // digits, so its alpha byte is dropped.
            if (this.borderWidth > 0) {
                joStyle.put("border_width", this.borderWidth);
                joStyle.put("border_color", String.format("#%06X", (0xFFFFFF & this.borderColor)));
            }
            // Any nonzero angle is written, negatives included, whereas borderVersion below must
            // be positive to appear.
            if (this.leanAngle != 0) {
                joStyle.put("lean_angle", this.leanAngle);
            }
            if (this.borderVersion > 0) {
                joStyle.put("border_version", this.borderVersion);
            }
            return joStyle;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
