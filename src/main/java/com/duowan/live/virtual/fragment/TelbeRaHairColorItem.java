/*
 * A mutable bean for one hair colour entry. It holds a colour string, a selected flag, an icon
 * flag, an optional BitmapDrawable and a path. Each setter returns this, so an entry can be built
 * in one chained expression.
 */
package com.duowan.live.virtual.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Keep;

@Keep
public class TelbeRaHairColorItem {
    public String colorString;
    public boolean isSelected;
    public boolean isIcon;
    public BitmapDrawable mBitmapDrawable;
    public String path;

    public String getColorString() {
        return colorString;
    }

    public TelbeRaHairColorItem setColorString(String colorString) {
        this.colorString = colorString;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public TelbeRaHairColorItem setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public boolean isIcon() {
        return isIcon;
    }

    public TelbeRaHairColorItem setIcon(boolean icon) {
        isIcon = icon;
        return this;
    }

    public BitmapDrawable getBitmapDrawable() {
        return mBitmapDrawable;
    }

    public TelbeRaHairColorItem setBitmapDrawable(BitmapDrawable bitmapDrawable) {
        mBitmapDrawable = bitmapDrawable;
        return this;
    }

    public String getPath() {
        return path;
    }

    public TelbeRaHairColorItem setPath(String path) {
        this.path = path;
        return this;
    }
}
