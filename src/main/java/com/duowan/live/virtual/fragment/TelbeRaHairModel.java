/*
 * Holds three public strings: an id, an icon name and an icon colour. Each setter returns this for
 * chaining, and @Keep stops shrinking from removing or renaming the members.
 */
package com.duowan.live.virtual.fragment;

import android.support.annotation.Keep;

import com.duowan.auk.NoProguard;

@Keep
public class TelbeRaHairModel implements NoProguard {
    public String id;
    public String iconName;
    public String iconColor;

    public String getId() {
        return id;
    }

    public TelbeRaHairModel setId(String id) {
        this.id = id;
        return this;
    }

    public String getIconColor() {
        return iconColor;
    }

    public TelbeRaHairModel setIconColor(String iconColor) {
        this.iconColor = iconColor;
        return this;
    }

    public String getIconName() {
        return iconName;
    }

    public TelbeRaHairModel setIconName(String iconName) {
        this.iconName = iconName;
        return this;
    }
}
