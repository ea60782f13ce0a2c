/*
 * Plain holder for the settings used to paint a piece of text: font style, stroke width, colour
 * and join, line spacing, shadow, outline, extra strokes, and the text with its index. The stroke
 * defaults are blue with round joins.
 */
package com.dallevex.svkit.edit.text;

import android.graphics.Color;
import android.graphics.Paint;

import com.dallevex.svkit.gl.text.TextShadow;
import com.dallevex.svkit.gl.text.TextStroke;

import java.util.ArrayList;

public class PaintParam {
    public FontStyle style;
    public float strokeWidth;
    public float lineSpacing;

    //  描边颜色
    public int strokeColor = Color.BLUE;
    //  描边样式
    public Paint.Join strokeJoin = Paint.Join.ROUND;

    public TextShadow shadow;

    public TextStroke outline;

    /**
     * The list starts empty rather than null, so strokes can be added without a null check.
     */
    public ArrayList<TextStroke> strokes = new ArrayList<>();

    public int index;

    public String text;

    public enum FontStyle{
        Normal,
        Bold,
        Italic,
        Bold_Italic
    }
}
