/*
 * Holds the three drawable resource ids that one color swatch row displays.
 */
package com.dallevex.live.themelive.input;

public class ColorItem {
    public int selectedIconRes;
    public int fillColorRes;
    public int strokeColorRes;
}
