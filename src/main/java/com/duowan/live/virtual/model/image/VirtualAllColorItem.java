/*
 * Holds one palette entry for a color picker: the color string exactly as supplied and whether the
 * entry is selected, with setters that return the item for chaining.
 */
package com.duowan.live.virtual.model.image;

import android.support.annotation.Keep;

@Keep
public class VirtualAllColorItem {
    private boolean isSelect;
    private String colorRGBA;

    public boolean isSelect() {
        return isSelect;
    }

    public VirtualAllColorItem setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public String getColorRGBA() {
        return colorRGBA;
    }

    public VirtualAllColorItem setColorRGBA(String colorRGBA) {
        this.colorRGBA = colorRGBA;
        return this;
    }
}
